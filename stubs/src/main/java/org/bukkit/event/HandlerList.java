// Stand-in for the Spigot server API (see README.md): empty, as the PluginManager keeps the listeners.
package org.bukkit.event;

public class HandlerList {
}
