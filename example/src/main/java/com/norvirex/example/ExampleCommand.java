/*
 * Runs one command whose first argument picks a library call to try, from message handling and
 * version lookup to the ban listener and actions on the sending player. onCommand works out the
 * player wrapper, the second argument and the remaining text before the switch. Each case returns
 * false when what it needs is missing or wrong, and true otherwise. onTabComplete offers the
 * subcommand names, and only for the first argument.
 */
package com.norvirex.example;

import com.norvirex.pluginapi.SpigotPlugin;
import com.norvirex.pluginapi.util.McPlayer;
import com.norvirex.pluginapi.util.command.SpigotCommand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The /example command, with a subcommand for each call of the library.
 */
public class ExampleCommand extends SpigotCommand {

    /**
     * Feeds both the usage text and tab completion, so a new case in onCommand needs its name
     * added here as well.
     */
    private static final List<String> SUBCOMMANDS = Arrays.asList("msg", "setmsg", "reload", "version", "hex", "bans", "info", "bar", "send");

    public ExampleCommand() {
        super("example", "Tries the library.", "/example " + String.join("|", SUBCOMMANDS), "example.use", Collections.singletonList("ex"));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        SpigotPlugin plugin = getPlugin();
        // Stays null for the console or any other sender that is not a player, and info, bar and
        // send refuse it.
        McPlayer player = sender instanceof Player ? new McPlayer((Player) sender, plugin) : null;
        String argument = args.length > 1 ? args[1] : null;
        // Math.min keeps the copy range valid for short input: args ["reload"] give the range 1 to
        // 1 and an empty text, while ["setmsg", "a.b", "Hi", "all"] give "Hi all".
        String text = String.join(" ", Arrays.copyOfRange(args, Math.min(args.length, 2), args.length));
        switch (args.length == 0 ? "" : args[0]) {
            case "msg":
                if (argument == null) return false;
                sender.sendMessage(plugin.getMessage(argument));
                return true;
            case "setmsg":
                // Non-empty text needs at least three arguments, so argument is also set here.
                if (text.isEmpty()) return false;
                plugin.getMessageConfig().set(argument, text);
                plugin.saveMessages();
                return true;
            case "reload":
                plugin.reloadMessages();
                return true;
            case "version":
                if (argument == null || !argument.matches("\\d+")) return false;
                sender.sendMessage("Latest version: " + SpigotPlugin.getLatestVersion(Long.parseLong(argument)));
                return true;
            case "hex":
                sender.sendMessage("Hex colours: " + plugin.isHexCompatible());
                return true;
            case "bans":
                if ("on".equals(argument)) plugin.startBanListener();
                else if ("off".equals(argument)) plugin.stopBanListener();
                else return false;
                return true;
            case "info":
                if (player == null) return false;
                sender.sendMessage(player.getName() + " " + player.getUUIDString() + " at " + player.getLocation());
                return true;
            case "bar":
                if (player == null || argument == null) return false;
                // Rejoins the whole tail, so "bar Hi there" shows "Hi there".
                player.sendBarMessage(argument + (text.isEmpty() ? "" : " " + text));
                return true;
            case "send":
                if (player == null || argument == null) return false;
                try {
                    player.sendToServer(argument);
                } catch (IOException e) {
                    sender.sendMessage(e.getMessage());
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> matches = new ArrayList<>();
        for (String subcommand : SUBCOMMANDS) {
            // Case-sensitive prefix match on the first argument only: "b" gives bans and bar, an
            // empty word gives every subcommand, and later arguments get an empty list.
            if (args.length == 1 && subcommand.startsWith(args[0])) matches.add(subcommand);
        }
        return matches;
    }
}
