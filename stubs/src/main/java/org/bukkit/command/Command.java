// Stand-in for the Spigot server API (see README.md).
package org.bukkit.command;

import java.util.List;

public abstract class Command {

    private String name;
    private String description;
    private String usageMessage;
    private String permission;
    private List<String> aliases;
    private CommandMap commandMap;

    protected Command(String name, String description, String usageMessage, List<String> aliases) {
        this.name = name;
        this.description = description;
        this.usageMessage = usageMessage;
        this.aliases = aliases;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public abstract List<String> tabComplete(CommandSender sender, String alias, String[] args);

    public String getName() {
        return this.name;
    }

    public boolean setName(String name) {
        if (isRegistered()) return false;
        this.name = name;
        return true;
    }

    public String getDescription() {
        return this.description;
    }

    public Command setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getUsage() {
        return this.usageMessage;
    }

    public Command setUsage(String usage) {
        this.usageMessage = usage;
        return this;
    }

    public String getPermission() {
        return this.permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public List<String> getAliases() {
        return this.aliases;
    }

    public Command setAliases(List<String> aliases) {
        if (!isRegistered()) this.aliases = aliases;
        return this;
    }

    public boolean isRegistered() {
        return this.commandMap != null;
    }

    public boolean register(CommandMap commandMap) {
        // Always takes the map and returns true; Bukkit's refuses a second map while the command
        // is registered.
        this.commandMap = commandMap;
        return true;
    }

    public boolean unregister(CommandMap commandMap) {
        // Also drops every label of the command from the map; Bukkit's only detaches it.
        commandMap.remove(this);
        this.commandMap = null;
        return true;
    }
}
