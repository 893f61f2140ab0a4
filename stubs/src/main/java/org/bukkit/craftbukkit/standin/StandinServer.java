// Stand-in for the server: the common part of each version's CraftServer, and the console start.
// A CraftServer's package names its version; this class's own package names none.
package org.bukkit.craftbukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BiFunction;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.server.standin.AnvilContainer;
import net.minecraft.server.standin.Container;
import net.minecraft.server.standin.Human;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandinServer {
    private final File folder;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, StandinPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            print(stripColor(message));
        }
    };

    public StandinServer(File folder, PrintStream out) {
        this(folder, out, (server, name) -> new StandinPlayer(server, name, Human::new));
    }

    /** A server in that folder, printing to out, with the worlds and the two online players. */
    protected StandinServer(File folder, PrintStream out, BiFunction<StandinServer, String, ? extends StandinPlayer> newPlayer) {
        this.folder = folder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(out);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
        for (String name : new String[] {"world", "world_nether"}) {
            worlds.put(name, new World(name));
        }
        for (String name : new String[] {"Steve", "Alex"}) {
            players.put(name, newPlayer.apply(this, name));
        }
    }

    public static String stripColor(String text) {
        return text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }

    void print(String line) {
        out.println(line);
        out.flush();
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * Only an exact, case-sensitive name matches here; CraftServer ignores case and, failing that,
     * takes the online player with the shortest name that starts with the text.
     */
    public StandinPlayer getPlayer(String name) {
        return players.get(name);
    }

    /**
     * The lookup is case-sensitive here, while CraftServer lowercases the name before looking it
     * up.
     */
    public World getWorld(String name) {
        return worlds.get(name);
    }

    /**
     * Only the keys under commands in plugin.yml are found, exactly as written; aliases are never
     * registered, unlike the real command map, which also resolves them.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public JavaPlugin getPlugin(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    /** Loads every plugins/*.jar of the folder, then enables each. */
    public void start() throws Exception {
        // Jars load in file-name order and depend or softdepend entries are not read, whereas the
        // real plugin manager orders plugins by their dependencies.
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                // A jar that fails to load throws out of start and stops the rest, where the real
                // server logs the failure and goes on with the other plugins.
                loadPlugin(jar);
            }
        }
        for (JavaPlugin plugin : plugins) {
            pluginManager.enablePlugin(plugin);
        }
    }

    /** Creates the jar's main class from its plugin.yml, with data folder plugins/name. */
    @SuppressWarnings("unchecked")
    private void loadPlugin(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandinServer.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = description.get("name").toString();
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
        plugin.initialize(name, new File(folder, "plugins/" + name), loader.findResource("config.yml"));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) {
            for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
                Object usage = command.getValue() == null ? null : command.getValue().get("usage");
                commands.put(command.getKey(), new PluginCommand(command.getKey(), plugin, usage == null ? null : usage.toString()));
            }
        }
        plugins.add(plugin);
    }

    public void stop() {
        // Plugins are disabled in load order here; the real plugin manager disables them in
        // reverse order.
        for (JavaPlugin plugin : plugins) {
            pluginManager.disablePlugin(plugin);
        }
    }

    /** One tick; the server makes 20 a second. */
    public void tick() {
        scheduler.tick();
    }

    /**
     * Runs one console line as the player Steve, or as Alex after "as Alex": "/command args",
     * "left [x y z [world]]", "right [x y z [world]]" (no block: a click on air),
     * "set x y z MATERIAL [world]", "get x y z [world]", "rename text" or "close".
     */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        StandinPlayer player = players.get("Steve");
        if (words[0].equals("as") && words.length > 2 && players.containsKey(words[1])) {
            player = players.get(words[1]);
            line = line.trim().split(" +", 3)[2];
            words = line.split(" +");
        }
        try {
            if (line.startsWith("/")) {
                dispatch(player, line.substring(1));
            } else if (words[0].equals("left") || words[0].equals("right")) {
                click(player, words[0].equals("right"), words.length > 1 ? block(words, 4) : null);
            } else if (words[0].equals("set")) {
                block(words, 5).setType(Material.valueOf(words[4].toUpperCase()));
            } else if (words[0].equals("get")) {
                Block block = block(words, 4);
                print(block.getType() + " " + block.getData());
            } else if (words[0].equals("rename")) {
                rename(player, line.trim().substring("rename".length()).trim());
            } else if (words[0].equals("close")) {
                player.closeInventory();
            } else {
                print("Unknown line: " + line);
            }
        } catch (RuntimeException e) {
            print("Cannot read the line '" + line + "': " + e);
        }
    }

    private Block block(String[] words, int worldIndex) {
        World world = worlds.get(words.length > worldIndex ? words[worldIndex] : "world");
        return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private void dispatch(CommandSender sender, String text) {
        String[] parts = text.split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + parts[0] + "'", e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    /** A click on a block or air; a right click on an anvil that no plugin cancels opens a plain anvil. */
    private void click(StandinPlayer player, boolean right, Block block) {
        Action action = right ? (block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK)
                : (block == null ? Action.LEFT_CLICK_AIR : Action.LEFT_CLICK_BLOCK);
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, block);
        pluginManager.callEvent(event);
        if (right && !event.isCancelled() && block != null && block.getType() == Material.ANVIL) {
            Human handle = player.getHandle();
            AnvilContainer anvil = new AnvilContainer(handle.inventory, handle);
            anvil.windowId = handle.nextContainerCounter();
            handle.activeContainer = anvil;
        }
    }

    /** Types the text into the open anvil and takes the result, a click on raw slot 2. */
    private void rename(StandinPlayer player, String text) {
        Container open = player.getHandle().activeContainer;
        if (!(open instanceof AnvilContainer)) {
            print("No anvil is open.");
            return;
        }
        ((AnvilContainer) open).rename(text);
        pluginManager.callEvent(new InventoryClickEvent(open.getBukkitView(), 2));
    }

    /** The CraftServer of that version, or one whose package names no version if there is none. */
    public static StandinServer forVersion(String version, File folder, PrintStream out) throws Exception {
        try {
            return (StandinServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").getConstructor(File.class, PrintStream.class).newInstance(folder, out);
        } catch (ClassNotFoundException e) {
            return new StandinServer(folder, out);
        }
    }

    /**
     * The start: in a folder holding plugins/, the server of the version given (default v1_12_R1)
     * loads the plugins, ticks 20 times a second and runs the lines of standard input between ticks
     * until "stop" or the end of input.
     */
    public static void main(String[] args) throws Exception {
        StandinServer server = forVersion(args.length > 0 ? args[0] : "v1_12_R1", new File("."), System.out);
        server.print("Starting the stand-in server (" + server.getClass().getName() + ") with Steve and Alex online");
        server.start();
        for (JavaPlugin plugin : server.plugins) {
            server.print(plugin.getName() + (plugin.isEnabled() ? " is enabled" : " is disabled"));
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            long started = System.currentTimeMillis();
            server.tick();
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.trim().equals("stop")) {
                    server.stop();
                    return;
                }
                server.handle(line);
            }
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - started)));
        }
    }
}
