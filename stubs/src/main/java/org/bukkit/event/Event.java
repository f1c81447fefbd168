// Stand-in for the Spigot server API (see README.md).
package org.bukkit.event;

public abstract class Event {

    public abstract HandlerList getHandlers();
}
