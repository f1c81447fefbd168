/*
 * Carries one ban entry and the ban list it came from to event listeners. The constructor reads
 * target, source, reason and expiration from the entry once, so those getters return the values as
 * they were when the event was built, while getEntry returns the entry itself.
 */
package com.norvirex.pluginapi.event;

import java.util.Date;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An event called when a player or IP is banned.
 * */
@SuppressWarnings("all")
public class BanEvent extends Event {

    /**
     * Bukkit finds handlers through the static getHandlerList, so it and getHandlers must both
     * return this one shared list.
     */
    private static final HandlerList HANDLERS_LIST = new HandlerList();

    private final BanEntry entry;
    private final String bannedPlayer;
    private final String source;
    private final String reason;
    private final BanList.Type type;
    private final Date expirationDate;

    public BanEvent(BanEntry entry, BanList.Type type) {
        this.entry = entry;
        this.bannedPlayer = entry.getTarget();
        this.source = entry.getSource();
        this.reason = entry.getReason();
        this.expirationDate = entry.getExpiration();
        this.type = type;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS_LIST;
    }

    public BanEntry getEntry() {
        return entry;
    }

    public String getPlayerName() {
        return bannedPlayer;
    }

    public String getSource() {
        return source;
    }

    public String getReason() {
        return reason;
    }

    public BanList.Type getType() {
        return type;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS_LIST;
    }
}
