/*
 * Sets the library up when enabled. It writes the default messages file, takes the no-permission
 * text from it, registers itself for events, starts reload and ban detection and registers the
 * example command. On disable it stops the ban listener. Its handlers log each ban to the console
 * and cancel reloads that a player started.
 */
package com.norvirex.example;

import com.norvirex.pluginapi.SpigotPlugin;
import com.norvirex.pluginapi.Utils;
import com.norvirex.pluginapi.event.BanEvent;
import com.norvirex.pluginapi.event.ServerReloadEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * An example plugin: messages, a command, and ban and reload events.
 */
public class ExamplePlugin extends SpigotPlugin implements Listener {

    @Override
    public void onEnable() {
        saveDefaultMessages();
        setPermissionMessage(getMessage("no-permission"));
        // Without this registration, onBan and onReload would never be called.
        getServer().getPluginManager().registerEvents(this, this);
        listenReloads();
        startBanListener();
        new ExampleCommand().register();
        logEnabled();
    }

    @Override
    public void onDisable() {
        stopBanListener();
    }

    /**
     * Logs each new ban.
     * @param event The ban.
     */
    @EventHandler
    public void onBan(BanEvent event) {
        // A null expiration date is logged as never.
        Utils.log(String.format("%s ban of %s by %s, reason %s, expires %s", event.getType(), event.getPlayerName(),
                event.getSource(), event.getReason(), event.getExpirationDate() == null ? "never" : event.getExpirationDate()));
    }

    /**
     * Refuses a reload that a player asks for; the console's goes on.
     * @param event The reload.
     */
    @EventHandler
    public void onReload(ServerReloadEvent event) {
        if (event.getSource() instanceof Player) {
            event.setCancelled(true);
            event.getSource().sendMessage(getMessage("reload-refused"));
        }
    }
}
