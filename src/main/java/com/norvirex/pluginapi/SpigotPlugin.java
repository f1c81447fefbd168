package com.norvirex.pluginapi;

import com.norvirex.pluginapi.listeners.BanListener;
import com.norvirex.pluginapi.listeners.ReloadListener;
import com.norvirex.pluginapi.util.CustomConfig;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * An essential class for your plugin.
 * */
@SuppressWarnings({"unused"})
public abstract class SpigotPlugin extends JavaPlugin {

    // Every message method below reads or writes this single messages.yml handle owned by this
    // plugin instance.
    private final CustomConfig messages = new CustomConfig("messages.yml");
    // Holds the most recently constructed SpigotPlugin and is null until a subclass is
    // constructed; getPlugin() and SpigotCommand rely on it.
    private static SpigotPlugin plugin;
    private BanListener banListener;

    private String permissionMessage = ChatColor.RED + "You don't have permission to use this command.";

    public SpigotPlugin() {
        plugin = this;
    }

    /**
     * Obtain the latest version of a resource on <a href="https://www.spigotmc.org/">Spigot</a>.
     * @param resourceID The unique id of the resource. (Can be found in the URL of the resource)
     * @param timeout The timeout of the request.
     * @return The latest version name of the resource.
     */
    public static String getLatestVersion(long resourceID, int timeout) {
        return Utils.fetch("https://api.spigotmc.org/legacy/update.php?resource=" + resourceID, timeout);
    }

    /**
     * Obtain the latest version of a resource on <a href="https://www.spigotmc.org/">Spigot</a>.
     *
     * <p>Note: Request timeout is automatically set to 5 seconds.</p>
     *
     * @param resourceID The unique id of the resource. (Can be found in the URL of the resource)
     * @return The latest version name of the resource.
     */
    public static String getLatestVersion(long resourceID) {
        // 5000 is passed as the timeout, the 5 seconds promised above.
        return getLatestVersion(resourceID, 5000);
    }

    /**
     * Retrieves the instance of the plugin extending the {@link SpigotPlugin} class.
     * @return The plugin extending the {@link SpigotPlugin} class.
     */
    public static SpigotPlugin getPlugin() {
        return plugin;
    }

    /**
     * Listen for {@link ServerReloadEvent}.
     */
    public void listenReloads() {
        // Uses the static instance rather than this; the two are the same object when only one
        // SpigotPlugin subclass is loaded.
        plugin.getServer().getPluginManager().registerEvents(new ReloadListener(plugin), plugin);
    }

    /**
     * Call a {@link BanEvent} when a player or IP is banned.
     */
    public void startBanListener() {
        // Created once and then reused, so its ban snapshots date from the first start; listen()
        // ignores repeat calls while a task is scheduled.
        if (banListener == null) banListener = new BanListener(plugin);
        banListener.listen();
    }

    /**
     * Stop calling {@link BanEvent}.
     */
    public void stopBanListener() {
        if (banListener != null) banListener.cancelListener();
    }

    /**
     * Check if the server is capable of using hex color codes.
     * @return <b>true</b> if HEX color codes can be used.
     */
    public boolean isHexCompatible() {
        try {
            // Hex support is judged by whether the Bungee ChatColor class exists and has
            // of(String); a missing class or a missing method both mean false.
            Class<?> chatColor = Class.forName("net.md_5.bungee.api.ChatColor");
            chatColor.getMethod("of", String.class);
            return true;
        } catch (ClassNotFoundException | NoSuchMethodException e) { return false; }
    }

    /**
     * Creates a messages.yml file within the plugin
     * data folder unless already exists.
     */
    public void saveDefaultMessages() {
        messages.saveDefault();
    }

    /**
     * Save the messages file to the plugin data folder.
     */
    public void saveMessages() {
        this.messages.save();
    }

    /**
     * Refresh the messages file and apply changes.
     */
    public void reloadMessages() {
        messages.reload();
    }

    /**
     * Get a message on the messages file.
     *
     * @param path The path of the message in the yaml file.
     * @return The message at the given path.
     */
    public String getMessage(String path) {
        // Returns whatever getString gives, which is null when the path is absent and no default
        // is set.
        return getMessageConfig().getString(path);
    }

    /**
     * Get the messages file representation as a FileConfiguration object.
     * @return The messages file as a FileConfiguration object.
     */
    public FileConfiguration getMessageConfig() {
        return this.messages.get();
    }

    /**
     * Send the default plugin enabled message.
     */
    public void logEnabled() {
        // Name and version come from plugin.yml through the plugin description.
        Utils.log(ChatColor.GREEN + String.format("%s v%s enabled!",
                getPlugin().getName(),
                getPlugin().getDescription().getVersion()
        ));
    }

    // SpigotCommand sends this when the sender lacks the command permission; it is red by default.
    public String getPermissionMessage() {
        return permissionMessage;
    }

    public void setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
    }
}
