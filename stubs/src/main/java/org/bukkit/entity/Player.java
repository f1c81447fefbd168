// Stand-in for the Spigot server API (see README.md): a player with no client; what it receives is printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Player implements CommandSender {

    private final Server server;
    private final String name;
    private final Location location = new Location(0, 64, 0);
    private boolean op;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + this.name).getBytes(StandardCharsets.UTF_8));
    }

    public Location getLocation() {
        return this.location;
    }

    public void sendMessage(String message) {
        System.out.println("[" + this.name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        // Grants every permission exactly when op; Bukkit also weighs each permission's default
        // and attachments.
        return this.op;
    }

    public void setOp(boolean value) {
        this.op = value;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public void sendPluginMessage(JavaPlugin source, String channel, byte[] message) {
        if (!this.server.getMessenger().getOutgoingChannels().contains(channel)) {
            throw new IllegalArgumentException("Channel " + channel + " is not registered as outgoing");
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : message) hex.append(String.format("%02x", b));
        System.out.println("[" + this.name + " plugin message on " + channel + "] " + hex);
    }

    public class Spigot {

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            // Ignores type and prints every message as an action bar; Spigot shows it where the
            // type says.
            System.out.println("[" + Player.this.name + " action bar] " + BaseComponent.toPlainText(components));
        }
    }
}
