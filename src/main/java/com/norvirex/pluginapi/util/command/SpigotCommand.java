package com.norvirex.pluginapi.util.command;

import com.norvirex.pluginapi.SpigotPlugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.command.defaults.BukkitCommand;

/**
 * A command with tab completion, designed to facilitate
 * the creation of simple commands.
 * */
@SuppressWarnings({"unused"})
public abstract class SpigotCommand implements CommandExecutor, TabCompleter {

    // Filled lazily by getCommandMap and cached after the first successful lookup.
    private CommandMap commandMap;
    private BukkitCommand command;

    /**
     * Creates a basic command.
     *
     * @param name        The name of the command.
     */
    protected SpigotCommand(String name) {
        // Every null passed here is replaced with a default in BaseCommand, and a null permission
        // means no permission check.
        this(name, null, null, null, null);
    }

    /**
     * Creates a command with the following attributes.
     *
     * @param name        The name of the command.
     * @param description The description of the command.
     * @param usage       The usage of the command.
     * @param aliases     The aliases of the command.
     */
    public SpigotCommand(String name, String description, String usage, List<String> aliases) {
        this(name, description, usage, null, aliases);
    }

    /**
     * Creates a command with the following attributes.
     *
     * @param name        The name of the command.
     * @param description The description of the command.
     * @param usage       The usage of the command.
     * @param permission  The permission of the command.
     * @param aliases     The aliases of the command.
     */
    public SpigotCommand(String name, String description, String usage, String permission, List<String> aliases) {
        createCommand(name, description, usage, permission, aliases);
    }

    /**
     * Registers the command to the command map.
     * @return The command instance.
     */
    public SpigotCommand register() {
        // The fallback prefix is the lowercased plugin name. Plugin "MyPlugin" with command "heal"
        // also answers to /myplugin:heal.
        getCommandMap().register(getPlugin().getName().toLowerCase(), this.command);
        return this;
    }

    /**
     * Unregisters the command from the command map.
     * @return The command instance.
     */
    public SpigotCommand unregister() {
        if (this.command.isRegistered()) {
            this.command.unregister(getCommandMap());
        }
        return this;
    }

    /**
     * Creates a command with the following attributes.
     *
     * @param name        The name of the command.
     * @param description The description of the command.
     * @param usage       The usage of the command.
     * @param permission  The permission of the command.
     * @param aliases     The aliases of the command.
     */
    private void createCommand(String name, String description, String usage, String permission, List<String> aliases) {
        // BaseCommand's constructor takes no permission, so it is set straight after construction.
        this.command = new BaseCommand(name, description, usage, aliases);
        this.command.setPermission(permission);
    }

    /**
     * Retrieves the aliases of the command.
     * @return The command aliases.
     */
    public List<String> getAliases() {
        return this.command.getAliases();
    }

    /**
     * Retrieves the permission of the command.
     * @return The command permission.
     */
    public String getPermission() {
        return this.command.getPermission();
    }

    /**
     * Retrieves the usage of the command.
     * @return The command usage.
     */
    public String getUsage() {
        return this.command.getUsage();
    }

    /**
     * Retrieves the description of the command.
     * @return The command description.
     */
    public String getDescription() {
        return this.command.getDescription();
    }

    /**
     * Retrieves the name of the command.
     * @return The command name.
     */
    public String getName() {
        return this.command.getName();
    }

    /**
     * Sets the aliases of the command.
     * @param aliases The new aliases.
     */
    public SpigotCommand setAliases(List<String> aliases) {
        // Bukkit applies alias changes only before the command is registered.
        this.command.setAliases(aliases);
        return this;
    }

    /**
     * Sets the permission of the command.
     * @param permission The new permission.
     */
    public SpigotCommand setPermission(String permission) {
        this.command.setPermission(permission);
        return this;
    }

    /**
     * Sets the usage of the command.
     * @param usage The new usage.
     */
    public SpigotCommand setUsage(String usage) {
        this.command.setUsage(usage);
        return this;
    }

    /**
     * Sets the description of the command.
     * @param description The new description.
     */
    public SpigotCommand setDescription(String description) {
        this.command.setDescription(description);
        return this;
    }

    /**
     * Sets the name of the command.
     * @param name The new name.
     */
    public SpigotCommand setName(String name) {
        // Bukkit's Command.setName changes the name only before registration and returns false
        // afterwards.
        this.command.setName(name);
        return this;
    }

    // Reads the static SpigotPlugin, so a SpigotPlugin must be constructed before register(),
    // execute or any messaging through it.
    public SpigotPlugin getPlugin() {
        return SpigotPlugin.getPlugin();
    }

    /**
     * Gets the command map of the server using reflection.
     * @return The command map.
     */
    private CommandMap getCommandMap() {
        if (this.commandMap == null) {
            try {
                // getDeclaredField only finds a field declared on the server's own runtime class,
                // not on its superclasses.
                Field f = getPlugin().getServer().getClass().getDeclaredField("commandMap");
                f.setAccessible(true);
                this.commandMap = (CommandMap) f.get(getPlugin().getServer());
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // On failure commandMap stays null, so the next call tries the lookup again.
                e.printStackTrace();
            }
        }
        return commandMap;
    }

    /**
     * Represents a tab complete method for a {@link TabCompleter}.
     * @param sender The command sender.
     * @param command The executed command.
     * @param alias The used alias.
     * @param args The arguments of the command.
     * @return A list of possible results.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Offers no suggestions by default; subclasses override this to add completions.
        return new ArrayList<>();
    }

    private class BaseCommand extends BukkitCommand {
        public BaseCommand(String name, String description, String usage, List<String> aliases) {
            // Defaults: an empty description, usage "/" + name and no aliases. Name "heal" with no
            // usage gives "/heal".
            super(name, (description == null ? "" : description), (usage == null ? "/" + name : usage), (aliases == null ? new ArrayList<>() : aliases));
        }

        public boolean execute(CommandSender sender, String label, String[] args) {
            // The permission check runs here, before onCommand, and is skipped when the permission
            // is null.
            if (this.getPermission() != null && !sender.hasPermission(this.getPermission())) {
                sender.sendMessage(SpigotCommand.this.getPlugin().getPermissionMessage());
                return true;
            }
            // Returning false from onCommand sends the usage line; execute always returns true, so
            // Bukkit prints no usage text of its own.
            if (!SpigotCommand.this.onCommand(sender, this, label, args)) {
                sender.sendMessage(this.getUsage());
            }
            return true;
        }

        public List<String> tabComplete(CommandSender sender, String alias, String[] args) throws IllegalArgumentException {
            List<String> tabComplete = SpigotCommand.this.onTabComplete(sender, this, alias, args);
            // A null from onTabComplete becomes an empty list, so a null never reaches the server.
            return (tabComplete == null ? new ArrayList<>() : tabComplete);
        }
    }
}
