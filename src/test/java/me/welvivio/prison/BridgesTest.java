/*
 * Runs the same mine lifecycle once per server package name in VERSIONS, restarting the server
 * each time. Every bridge must send the clickable undo line, take the time, unit, block and
 * percentage answers, cancel on close and remove a block.
 */
package me.welvivio.prison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BridgesTest extends PluginTest {
    private static final String[] VERSIONS = {"v1_8_R1", "v1_8_R2", "v1_8_R3", "v1_9_R1", "v1_9_R2",
        "v1_10_R1", "v1_11_R1", "v1_12_R1", "v1_13_R1", "v1_13_R2"};

    @Test
    public void everyBridgeSendsTheUndoLineAndOpensTheFivePrompts() throws Exception {
        // The table is emptied only before the test, not per pass, so each pass names its mine
        // after the package to keep rows apart.
        for (String version : VERSIONS) {
            start(version, null);
            String made = createMine(version);
            assertTrue(version + made, made.contains("   [!] UNDO (click: /undo)") && made.contains("will reset every 3 seconds"));
            addBlock(version, "STONE", 50);
            assertEquals(version, "1,0,61,60,1,0,world STONE/50 3/second", row(version));
            String closed = run("/mine edit " + version + " block add", "close");
            assertTrue(version + closed, closed.contains("Cancelled setting block material!"));
            run("/mine edit " + version + " block remove", "rename STONE");
            assertEquals(version, "1,0,61,60,1,0,world null 3/second", row(version));
        }
    }
}
