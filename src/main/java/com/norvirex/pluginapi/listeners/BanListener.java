/*
 * Finds bans added since the last poll and fires a BanEvent for each one, by comparing the
 * server's name and IP ban lists with stored snapshots. The constructor takes the first snapshots,
 * listen starts the repeating check and cancelListener stops it. Each check replaces the snapshots
 * with the lists it just read, so each entry is reported once.
 */
package com.norvirex.pluginapi.listeners;

import com.norvirex.pluginapi.event.BanEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A listener designed to listen for new bans.
 */
public class BanListener {

    private final JavaPlugin plugin;
    private Set<BanEntry> bannedPlayers;
    private Set<BanEntry> bannedIPs;

    /**
     * -1 means no task is scheduled, which keeps listen from scheduling the check twice.
     */
    private int taskId = -1;

    public BanListener(JavaPlugin plugin) {
        this.plugin = plugin;
        bannedPlayers = plugin.getServer().getBanList(BanList.Type.NAME).getBanEntries();
        bannedIPs = plugin.getServer().getBanList(BanList.Type.IP).getBanEntries();
    }

    /**
     * Listen for new bans.
     */
    public void listen() {
        if(taskId == -1) {
            // Runs check on the main thread after 10 ticks, then every 2 ticks (0.1 s at 20 ticks
            // per second).
            taskId = this.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, this::check, 10, 2);
        }
    }

    /**
     * Stops listening for new bans.
     */
    public void cancelListener() {
        if(taskId != -1) {
            plugin.getServer().getScheduler().cancelTask(taskId);
            taskId = -1;
        }
    }

    private void check() {
        // Check for banned players
        Set<BanEntry> playerEntries = this.plugin.getServer().getBanList(BanList.Type.NAME).getBanEntries();
        List<String> bannedPlayerNames = targets(bannedPlayers);
        for(BanEntry entry : playerEntries) {
            // Name bans are matched by target string, so re-banning an already listed name between
            // polls fires no event.
            if(!bannedPlayerNames.contains(entry.getTarget())) {
                this.plugin.getServer().getPluginManager().callEvent(new BanEvent(entry, BanList.Type.NAME));
            }
        }
        bannedPlayers = playerEntries;

        // Check for banned IPs
        Set<BanEntry> ipEntries = this.plugin.getServer().getBanList(BanList.Type.IP).getBanEntries();
        for(BanEntry entry : ipEntries) {
            // IP bans are matched by whole-entry equality rather than by target, so the result
            // follows BanEntry's equals.
            if(!this.bannedIPs.contains(entry)) {
                this.plugin.getServer().getPluginManager().callEvent(new BanEvent(entry, BanList.Type.IP));
            }
        }
        bannedIPs = ipEntries;
    }

    private List<String> targets(Set<BanEntry> entries) {
        if(entries == null) return null;

        List<String> targets = new ArrayList<>();
        for(BanEntry entry : entries) {
            targets.add(entry.getTarget());
        }
        return targets;
    }
}
