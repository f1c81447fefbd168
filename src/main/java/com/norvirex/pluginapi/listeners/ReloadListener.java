/*
 * Turns the server's reload command, typed by a player or by the console, into a cancellable
 * ServerReloadEvent, and cancels the command itself when a listener cancels that event. Both
 * command handlers pass their sender and the command line without its slash to reloadCancelled.
 * reloadCancelled checks the first word against reload and rl, ignoring case, and fires the event
 * through the plugin's manager.
 */
package com.norvirex.pluginapi.listeners;

import com.norvirex.pluginapi.event.ServerReloadEvent;

import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A listener designed to call a {@link ServerReloadEvent} before the server reloads.
 */
public class ReloadListener implements Listener {

    private final JavaPlugin plugin;

    public ReloadListener(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Checks a command that a player typed.
     * @param event The command event.
     */
    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        // The message keeps its leading '/'.
        if (reloadCancelled(event.getPlayer(), event.getMessage().substring(1))) event.setCancelled(true);
    }

    /**
     * Checks a command that the console typed.
     * @param event The command event.
     */
    @EventHandler
    public void onServerCommand(ServerCommandEvent event) {
        if (reloadCancelled(event.getSender(), event.getCommand())) event.setCancelled(true);
    }

    /**
     * Calls a {@link ServerReloadEvent} when the command is the server's reload.
     * @return true when a listener cancelled the reload.
     */
    private boolean reloadCancelled(CommandSender sender, String command) {
        // Example: "RL now" gives the label "rl" and raises the event, while "reloadall" or an
        // empty line gives a label that matches neither and returns false.
        String label = command.split(" ")[0].toLowerCase();
        if (!label.equals("reload") && !label.equals("rl")) return false;

        ServerReloadEvent reloadEvent = new ServerReloadEvent(sender);
        this.plugin.getServer().getPluginManager().callEvent(reloadEvent);
        return reloadEvent.isCancelled();
    }
}
