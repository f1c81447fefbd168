package com.norvirex.pluginapi.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A class representing a player on a Minecraft server.
 *
 * Can be used to create extended classes with useful
 * methods and various player data of your plugin.
 */
@SuppressWarnings({"unused"})
public class McPlayer {

    // Only the player and plugin are stored; every getter reads the live Player.
    private final Player player;
    private final JavaPlugin plugin;

    public McPlayer(Player player, JavaPlugin plugin) {
        this.player = player;
        this.plugin = plugin;
    }

    /**
     * Retrieves the unique id of the player
     * @return The player UUID.
     */
    public UUID getUUID() {
        return this.player.getUniqueId();
    }

    /**
     * Retrieves the unique id of the player in string type.
     * @return The player UUID string representation.
     */
    public String getUUIDString() {
        return this.getUUID().toString();
    }

    /**
     * Retrieves the exact location of the player.
     * @return The location of the player.
     */
    public Location getLocation() {
        return this.player.getLocation();
    }

    /**
     * Retrieves the name of the player.
     * @return The name of the player.
     */
    public String getName() {
        return this.player.getName();
    }

    /**
     * Retrieves the main player class.
     * @return The player on the server.
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * Retrieves the java plugin with which the McPlayer was instantiated.
     * @return The java plugin.
     */
    public JavaPlugin getPlugin() {
        return plugin;
    }

    /**
     * Sends a message over the action bar.
     * @param message The message to send.
     */
    public void sendBarMessage(String message) {
        // Goes through the Bungee chat API, which must be present on the server.
        this.player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new ComponentBuilder(message).create());
    }

    /**
     * Sends the player to a BungeeCord server
     * @param server The name of the server to connect to.
     */
    public void sendToServer(String server) throws IOException {
        // The BungeeCord channel is registered on first use only, because a plugin message can
        // only go out on a registered outgoing channel.
        final Set<String> channels = plugin.getServer().getMessenger().getOutgoingChannels();
        if (!channels.contains("BungeeCord")) {
            plugin.getServer().getMessenger().registerOutgoingPluginChannel(plugin, "BungeeCord");
        }

        final ByteArrayOutputStream bout = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bout);

        // Payload is the subchannel and then the server name, each written by writeUTF as a 2-byte
        // length plus modified UTF-8. "Connect" and "lobby" give 2+7+2+5 = 16 bytes.
        out.writeUTF("Connect");
        // writeUTF throws UTFDataFormatException if the name encodes to more than 65535 bytes,
        // which surfaces as the declared IOException.
        out.writeUTF(server);

        // Plugin messages travel over this player's connection, so this player is the one moved.
        player.sendPluginMessage(plugin, "BungeeCord", bout.toByteArray());
    }
}
