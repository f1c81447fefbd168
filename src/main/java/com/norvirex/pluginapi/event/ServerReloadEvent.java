/*
 * Describes a server reload started by a command sender, which listeners can cancel with
 * setCancelled(true). The flag starts false, and whatever fires the event decides what a cancelled
 * reload means.
 */
package com.norvirex.pluginapi.event;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An event called when the server is reloaded.
 */
public class ServerReloadEvent extends Event implements Cancellable {

    /**
     * Shared by every instance, as Bukkit's static handler lookup requires.
     */
    private static final HandlerList HANDLERS_LIST = new HandlerList();

    private final CommandSender source;
    private boolean cancelled;

    public ServerReloadEvent(CommandSender source) {
        this.source = source;
        this.cancelled = false;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS_LIST;
    }

    public CommandSender getSource() {
        return source;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS_LIST;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
