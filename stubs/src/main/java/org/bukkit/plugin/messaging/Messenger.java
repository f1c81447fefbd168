// Stand-in for the Spigot server API (see README.md).
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.java.JavaPlugin;

public class Messenger {

    private final Set<String> outgoing = new HashSet<>();

    public Set<String> getOutgoingChannels() {
        return new HashSet<>(this.outgoing);
    }

    public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
        // Channel names are not checked here, unlike Spigot.
        this.outgoing.add(channel);
    }
}
