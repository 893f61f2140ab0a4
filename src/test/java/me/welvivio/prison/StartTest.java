package me.welvivio.prison;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class StartTest extends PluginTest {
    @Test
    public void startWritesTheConfigAndLoadsTheSavedMines() throws Exception {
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
}
