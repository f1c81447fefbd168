// Stand-in for the Spigot server API (see README.md).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandMap {

    private final Map<String, Command> knownCommands = new HashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        String name = command.getName().toLowerCase();
        this.knownCommands.put(name, command);
        this.knownCommands.put(fallbackPrefix + ":" + name, command);
        for (String alias : command.getAliases()) this.knownCommands.put(alias.toLowerCase(), command);
        return command.register(this);
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = this.knownCommands.get(words[0].toLowerCase());
        if (command == null) return false;
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    public List<String> tabComplete(CommandSender sender, String cmdLine) {
        // Never completes labels; Bukkit's SimpleCommandMap suggests command names until a space
        // is typed.
        String[] words = cmdLine.split(" ", -1);
        Command command = this.knownCommands.get(words[0].toLowerCase());
        if (command == null) return new ArrayList<>();
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    void remove(Command command) {
        this.knownCommands.values().removeIf(known -> known == command);
    }
}
