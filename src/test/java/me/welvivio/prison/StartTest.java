/*
 * Checks plugin startup. The default config.yml is written and saved rows are loaded into the mine
 * maps. Bad config lines or a server package naming no version leave the plugin disabled, and
 * mineExists answers from saved rows.
 */
package me.welvivio.prison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class StartTest extends PluginTest {
    @Test
    public void startWritesTheConfigAndLoadsTheSavedMines() throws Exception {
        // The row is inserted before start, so the mine can only come from loading the table.
        insert("A", "1,0,61,60,1,0,world", "STONE/100", "2/second");
        String started = start();
        assertTrue(started, started.contains("MySQL Connected!"));
        assertTrue(plugin.isEnabled());
        String config = new String(Files.readAllBytes(root.toPath().resolve("plugins/Prison/config.yml")), StandardCharsets.UTF_8);
        assertTrue(config, config.startsWith("# DATABASE USED IF SAVE-TO-CONFIG IS FALSE.") && config.contains("column4: time"));
        String listed = run("/test");
        assertTrue(listed, listed.contains("Mine List: {A=2/second:2/second}") && listed.contains("{A=STONE/100}")
                && listed.contains("{A=1,0,61,60,1,0,world}"));
        assertFalse(listed.contains("Exception"));
    }

    @Test
    public void refusalsLeaveThePluginDisabled() throws Exception {
        // Each config holds just the one bad line; its SEVERE message must appear and the plugin
        // must stay disabled.
        String[][] refusals = {{"host:", "[SEVERE] Invalid host!"}, {"column3: name", "[SEVERE] Columns must have different names!"},
            {"column4: duration", "[SEVERE] No column exists with the name duration!"},
            {"save-to-database: false", "[SEVERE] Please set save-to-config to true or false!"}};
        for (String[] refusal : refusals) {
            String started = start("v1_12_R1", refusal[0] + "\n");
            assertTrue(started, started.contains(refusal[1]));
            assertFalse(plugin.isEnabled());
        }
        // A server package naming no version gets the invalid-version refusal, and commands then
        // only report that the plugin is disabled.
        String started = start(null, null);
        assertTrue(started, started.contains("[!] Plugin disabled. Invalid version!"));
        assertFalse(plugin.isEnabled());
        assertTrue(run("/mine create A").contains("plugin is disabled"));
    }

    @Test
    public void mineExistsOnlyForASavedRow() throws Exception {
        insert("A", "1,0,61,60,1,0,world", "null", "2/second");
        start();
        // It is looked up by reflection and invoked with a null receiver, so mineExists must be a
        // public static method taking the name.
        Method mineExists = plugin.getClass().getMethod("mineExists", String.class);
        assertEquals(true, mineExists.invoke(null, "A"));
        assertEquals(false, mineExists.invoke(null, "B"));
    }
}
