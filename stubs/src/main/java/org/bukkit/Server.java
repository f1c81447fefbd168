// Stand-in for the Spigot server API (see README.md): the server and its console, with no world or network.
package org.bukkit;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final CommandMap commandMap = new CommandMap();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Messenger messenger = new Messenger();
    private final Map<BanList.Type, BanList> banLists = new EnumMap<>(BanList.Type.class);
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return this.scheduler;
    }

    public Messenger getMessenger() {
        return this.messenger;
    }

    public BanList getBanList(BanList.Type type) {
        return this.banLists.computeIfAbsent(type, t -> new BanList());
    }

    public CommandSender getConsoleSender() {
        return this.console;
    }

    /**
     * Not part of Bukkit's Server: hands back the one Player kept for a name and creates it on
     * first use, so ops and later lines reach the same object.
     */
    public Player join(String name) {
        return this.players.computeIfAbsent(name, n -> new Player(this, n));
    }

    // Creates, sets up and enables the plug-in that plugin.yml on the class path names.
    public JavaPlugin load() throws Exception {
        ClassLoader loader = Server.class.getClassLoader();
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, description);
        // Bukkit calls onLoad before onEnable; this stub skips it.
        plugin.onEnable();
        return plugin;
    }

    // Raises the command event, then runs the server's own commands or the command map's.
    public void dispatch(CommandSender sender, String line) {
        Event event = sender instanceof Player
                ? new PlayerCommandPreprocessEvent((Player) sender, "/" + line)
                : new ServerCommandEvent(sender, line);
        this.pluginManager.callEvent(event);
        if (((Cancellable) event).isCancelled()) return;

        String[] words = line.split(" ");
        String label = words[0].toLowerCase();
        // Only ban, ban-ip, op and reload or rl are built in, and none of them checks permission.
        // reload only prints a line, where Bukkit's reloads every plugin.
        String reason = words.length > 2 ? String.join(" ", Arrays.copyOfRange(words, 2, words.length)) : null;
        if (words.length > 1 && (label.equals("ban") || label.equals("ban-ip"))) {
            getBanList(label.equals("ban") ? BanList.Type.NAME : BanList.Type.IP).addBan(words[1], reason, null, sender.getName());
        } else if (words.length > 1 && label.equals("op")) {
            join(words[1]).setOp(true);
        } else if (label.equals("reload") || label.equals("rl")) {
            sender.sendMessage("Reload complete.");
        } else if (!this.commandMap.dispatch(sender, line)) {
            sender.sendMessage("Unknown command.");
        }
    }

    // A console line: "@NAME LINE" runs LINE as that player; a tab at the end prints completions.
    public void input(String line) {
        CommandSender sender = this.console;
        if (line.startsWith("@") && line.contains(" ")) {
            sender = join(line.substring(1, line.indexOf(' ')));
            line = line.substring(line.indexOf(' ') + 1).replaceFirst("^/", "");
        }
        if (line.endsWith("\t")) {
            System.out.println(String.join(" ", this.commandMap.tabComplete(sender, line.substring(0, line.length() - 1))));
        } else {
            dispatch(sender, line);
        }
    }

    // Loads the plug-in, then runs the console's lines until "stop" or the end of input; the same
    // thread runs them and a tick every 50 ms.
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        JavaPlugin plugin = server.load();
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
        thread.scheduleAtFixedRate(server.scheduler::tick, 50, 50, TimeUnit.MILLISECONDS);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            if (line.trim().equals("stop")) break;
            thread.submit(() -> server.input(line)).get();
        }
        thread.submit(plugin::onDisable).get();
        thread.shutdown();
    }
}
