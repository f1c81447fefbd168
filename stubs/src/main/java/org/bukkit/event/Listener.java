// Stand-in for the Spigot server API (see README.md).
package org.bukkit.event;

public interface Listener {
}
