/*
 * Runs the library against a fresh Server for each test: the test loads the TestPlugin named by
 * the test plugin.yml and captures System.out, where the console and players print whatever they
 * receive. input feeds console lines, runs scheduler ticks, then returns and clears the captured
 * text, so each assertion sees only the output of its own step. TestPlugin records ban and reload
 * events as strings and can cancel reloads.
 */
package com.norvirex.pluginapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvirex.pluginapi.event.BanEvent;
import com.norvirex.pluginapi.event.ServerReloadEvent;
import com.norvirex.pluginapi.util.McPlayer;
import com.norvirex.pluginapi.util.command.SpigotCommand;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.bukkit.BanList;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SpigotPluginTest {

    // The plug-in that the test plugin.yml names; it notes the events it hears.
    public static class TestPlugin extends SpigotPlugin implements Listener {
        private final List<String> events = new ArrayList<>();
        private boolean cancelReloads;

        @Override
        public void onEnable() {
            getServer().getPluginManager().registerEvents(this, this);
        }

        @EventHandler
        public void onBan(BanEvent event) {
            this.events.add(event.getType() + " " + event.getPlayerName() + " by " + event.getSource() + " "
                    + event.getReason() + " " + event.getExpirationDate());
        }

        @EventHandler
        public void onReload(ServerReloadEvent event) {
            this.events.add("reload by " + event.getSource().getName());
            event.setCancelled(this.cancelReloads);
        }
    }

    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Server server;
    private TestPlugin plugin;

    @Before
    public void load() throws Exception {
        System.setOut(new PrintStream(this.printed, true));
        this.server = new Server();
        // The cast holds only because the test plugin.yml names TestPlugin.
        this.plugin = (TestPlugin) this.server.load();
    }

    @After
    public void restoreOutput() {
        System.setOut(this.stdout);
    }

    // Runs console lines and ticks, and returns what was printed since the last call.
    private String input(int ticks, String... lines) {
        for (String line : lines) this.server.input(line);
        // Ticks run the scheduler's queued work; the ban test gives 20 after each step.
        for (int i = 0; i < ticks; i++) this.server.getScheduler().tick();
        String text = this.printed.toString().trim();
        this.printed.reset();
        return text;
    }

    @Test
    public void logEnabledPrintsNameAndVersionInGreen() {
        this.plugin.logEnabled();
        assertEquals("\u00A7aTest v1.2 enabled!", input(0));
    }

    @Test
    public void fetchReadsFirstLineOrGivesNull() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // Echoes the query value after a v, then adds a second line: resource=42 gives
            // "v42\nrest", so getting "v42" shows that fetch stops at the first line.
            byte[] body = ("v" + exchange.getRequestURI().getQuery().split("=")[1] + "\nrest").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/?resource=42";
        assertEquals("v42", Utils.fetch(url, 2000));
        http.stop(0);
        // With the server stopped the request fails, and fetch gives null.
        assertNull(Utils.fetch(url, 2000));
    }

    @Test
    public void messagesAreSavedReadReloadedAndWritten() throws Exception {
        File file = new File(this.plugin.getDataFolder(), "messages.yml");
        // Deleting first makes saveDefaultMessages copy the bundled file, which must hold
        // greeting.nested: Hello.
        file.delete();
        this.plugin.saveDefaultMessages();
        assertEquals("Hello", this.plugin.getMessage("greeting.nested"));
        assertNull(this.plugin.getMessage("greeting.missing"));

        Files.write(file.toPath(), "greeting:\n  nested: Edited\n".getBytes());
        // The edited file must survive this second call, and reloadMessages then picks up the
        // edit.
        this.plugin.saveDefaultMessages();
        this.plugin.reloadMessages();
        assertEquals("Edited", this.plugin.getMessage("greeting.nested"));

        this.plugin.getMessageConfig().set("farewell", "Bye");
        this.plugin.saveMessages();
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("farewell: Bye"));
    }

    @Test
    public void reloadRaisesServerReloadEventThatCanCancelIt() {
        this.plugin.listenReloads();
        // Both reloads print a line and raise an event. Steve need not be op, as the server's
        // built-in reload checks no permission, and op Steve prints nothing.
        assertEquals("Reload complete.\n[Steve] Reload complete.", input(0, "reload", "@Steve rl now", "op Steve"));
        this.plugin.cancelReloads = true;
        // Cancelled by TestPlugin, this reload prints nothing yet still adds the third event.
        assertEquals("", input(0, "reload"));
        assertEquals(Arrays.asList("reload by CONSOLE", "reload by Steve", "reload by CONSOLE"), this.plugin.events);
    }

    @Test
    public void commandRunsByLabelsChecksPermissionAndCompletes() {
        List<String> calls = new ArrayList<>();
        SpigotCommand command = new SpigotCommand("heal", null, null, "test.heal", Collections.singletonList("h")) {
            @Override
            public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
                calls.add(label + " " + String.join(" ", args));
                return args.length > 0;
            }

            @Override
            public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
                return args[0].isEmpty() ? null : Arrays.asList(args[0] + "1", args[0] + "2");
            }
        }.register();

        // The name, the alias typed as H and the test:-prefixed label all reach onCommand. The
        // bare heal gets false back and prints its usage, /heal, which is the only output.
        assertEquals("/heal", input(0, "heal Steve", "H Alex", "test:heal me", "heal"));
        // Steve is not op, so he is refused with the default red message.
        assertEquals("[Steve] \u00A7cYou don't have permission to use this command.", input(0, "@Steve heal"));
        this.plugin.setPermissionMessage("No.");
        assertEquals("[Steve] No.", input(0, "@Steve heal"));
        // Labels arrive as typed, and the bare heal joins its empty args to "heal ".
        assertEquals(Arrays.asList("heal Steve", "H Alex", "test:heal me", "heal "), calls);

        assertEquals("St1 St2", input(0, "heal St\t"));
        // An empty last word makes onTabComplete return null, and the captured output is empty.
        assertEquals("", input(0, "heal \t"));
        command.unregister();
        // Unregistering drops every label, so the line ends at Unknown command.
        assertEquals("Unknown command.", input(0, "heal Steve"));
    }

    @Test
    public void banListenerRaisesOneEventForEachNewBan() {
        this.plugin.stopBanListener();
        // Banned while the listener is off; Early never appears in events, so starting the
        // listener reports no earlier ban.
        input(0, "ban Early");
        this.plugin.startBanListener();
        Date expiry = new Date(4102444800000L);
        this.server.getBanList(BanList.Type.NAME).addBan("Steve", "griefing", expiry, "Admin");
        // Alex's ban-ip has no reason, so reason and expiry are null and Alex is the source.
        input(20, "@Alex ban-ip 127.0.0.2");
        this.plugin.stopBanListener();
        input(20, "ban Alex");
        assertEquals(Arrays.asList("NAME Steve by Admin griefing " + expiry, "IP 127.0.0.2 by Alex null null"), this.plugin.events);
    }

    @Test
    public void mcPlayerSendsActionBarAndServerSwitchWithHexColours() throws Exception {
        assertTrue(this.plugin.isHexCompatible());
        McPlayer player = new McPlayer(this.server.join("Steve"), this.plugin);
        player.sendBarMessage("Hi there");
        player.sendToServer("lobby");
        // The bar text goes to the action bar, and the server switch goes out as a plugin message
        // on the BungeeCord channel, which the player prints as hex.
        assertEquals("[Steve action bar] Hi there\n[Steve plugin message on BungeeCord] 0007436f6e6e65637400056c6f626279", input(0));
    }
}
