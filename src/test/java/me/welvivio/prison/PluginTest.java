package me.welvivio.prison;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Material;
import org.bukkit.craftbukkit.standin.StandinServer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in server on the packaged plugin jar, against the MariaDB table of the default
 * config.yml, and drives it through the server's own console lines and ticks.
 */
public abstract class PluginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected File root;
    protected StandinServer server;
    protected JavaPlugin plugin;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    protected static Connection database() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/prison", "prison", "prison");
    }

    @Before
    public void emptyTable() throws SQLException {
        try (Connection connection = database()) {
            connection.createStatement().executeUpdate("DELETE FROM mines");
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the server of that version (null: one whose package names none) with that config.yml, if any. */
    protected String start(String version, String config) throws Exception {
        stopServer();
        root = folder.newFolder();
        File plugins = new File(root, "plugins");
        plugins.mkdir();
        Files.copy(Paths.get(System.getProperty("plugin.jar")), plugins.toPath().resolve("prison.jar"));
        if (config != null) {
            Files.createDirectories(plugins.toPath().resolve("Prison"));
            Files.write(plugins.toPath().resolve("Prison/config.yml"), config.getBytes(StandardCharsets.UTF_8));
        }
        PrintStream out = new PrintStream(output, true, "UTF-8");
        server = StandinServer.forVersion(version, root, out);
        server.start();
        plugin = server.getPlugin("Prison");
        return output();
    }

    protected String start() throws Exception {
        return start("v1_12_R1", null);
    }

    /** What the server printed since the last call. */
    protected String output() throws Exception {
        String text = output.toString("UTF-8");
        output.reset();
        return text;
    }

    /** Runs the console lines, one tick after each, and returns what they printed. */
    protected String run(String... lines) throws Exception {
        for (String line : lines) {
            server.handle(line);
            server.tick();
        }
        return output();
    }

    protected void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    /** Makes the mine over 0,60,0 .. 1,61,1 with a 3-second timer and returns what was printed. */
    protected String createMine(String name) throws Exception {
        return run("/mine create " + name, "left 0 60 0", "right 1 61 1", "rename 3", "rename s");
    }

    protected String addBlock(String mine, String block, int percentage) throws Exception {
        return run("/mine edit " + mine + " block add", "rename " + block, "rename " + percentage);
    }

    protected Material block(int x, int y, int z) {
        return server.getWorld("world").getBlockAt(x, y, z).getType();
    }

    /** The table's row for that mine: positions, blocks and time, or null. */
    protected String row(String name) throws SQLException {
        try (Connection connection = database()) {
            PreparedStatement select = connection.prepareStatement("SELECT * FROM mines WHERE name = ?");
            select.setString(1, name);
            ResultSet result = select.executeQuery();
            return result.next() ? result.getString(2) + " " + result.getString(3) + " " + result.getString(4) : null;
        }
    }

    protected static void insert(String name, String positions, String blocks, String time) throws SQLException {
        try (Connection connection = database()) {
            PreparedStatement insert = connection.prepareStatement("INSERT INTO mines VALUES (?,?,?,?)");
            insert.setString(1, name);
            insert.setString(2, positions);
            insert.setString(3, blocks);
            insert.setString(4, time);
            insert.executeUpdate();
        }
    }
}
