/*
 * Wraps one YAML file that has the same name in the plugin's data folder and among the jar's
 * resources. saveDefault copies the jar's copy out only when the file is missing. get reads the
 * file once and keeps the result, reload rereads it, and save writes the kept values back.
 */
package com.norvirex.pluginapi.util;

import com.norvirex.pluginapi.SpigotPlugin;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plugin data folder.
 */
public class CustomConfig {

    private final String name;
    // Read on first use, since the file is created before the plugin is set.
    private FileConfiguration config;

    /**
     * @param name The name of the file in the plugin data folder and in the plugin jar.
     */
    public CustomConfig(String name) {
        this.name = name;
    }

    /**
     * Copies the file bundled with the plugin into its data folder unless it is already there.
     */
    public void saveDefault() {
        if (!getFile().exists()) {
            // With false, an existing file is never overwritten, though the exists check above
            // already skips that case.
            SpigotPlugin.getPlugin().saveResource(this.name, false);
        }
    }

    /**
     * Reads the file from the plugin data folder.
     */
    public void reload() {
        this.config = YamlConfiguration.loadConfiguration(getFile());
    }

    /**
     * Retrieves the configuration, reading the file when it has not been read yet.
     * @return The configuration of the file.
     */
    public FileConfiguration get() {
        if (this.config == null) reload();
        return this.config;
    }

    /**
     * Writes the configuration to the file.
     */
    public void save() {
        try {
            get().save(getFile());
        } catch (IOException e) {
            // A failed write is only printed; callers get no error.
            e.printStackTrace();
        }
    }

    private File getFile() {
        return new File(SpigotPlugin.getPlugin().getDataFolder(), this.name);
    }
}
