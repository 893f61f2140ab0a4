/*
 * Checks the refill timer: the time left counting down, the 8-block region refilled with the
 * mine's blocks at zero, minute periods stepping down through seconds, and a mine with no blocks
 * left untouched.
 */
package me.welvivio.prison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.junit.Test;

/** The task runs on ticks 1, 21, 41 ... of a server; run() ticks once after each line. */
public class TimerTest extends PluginTest {
    private void assertRegion(Material type) {
        for (int x = 0; x < 2; x++) {
            for (int y = 60; y < 62; y++) {
                for (int z = 0; z < 2; z++) {
                    assertEquals(type, block(x, y, z));
                }
            }
        }
    }

    @Test
    public void atZeroTheRegionIsRefilledAndThePeriodRestored() throws Exception {
        start();
        createMine("A");
        addBlock("A", "STONE", 100);
        // Setup takes ticks 1 to 8 and these reach 70, with /test handled before tick 71. The task
        // has run on 21, 41 and 61, taking 3 to 0 while the region is still cleared; tick 81 then
        // refills it and restores 3.
        ticks(62);
        assertTrue(run("/test").contains("A=3/second:0/second"));
        assertRegion(Material.AIR);
        ticks(20);
        assertTrue(run("/test").contains("A=3/second:3/second"));
        assertRegion(Material.STONE);
    }

    @Test
    public void minutesCountDownThroughSeconds() throws Exception {
        start();
        run("/mine create A", "left 0 60 0", "right 1 61 1", "rename 2", "rename min");
        ticks(19);
        // Five setup ticks plus 19 reach tick 24, so one task run at 21 has happened. Each later
        // wait of 20*61-1 ticks plus the /test tick spans exactly 61 runs.
        assertTrue(run("/test").contains("A=2/minute:1/minute/60"));
        ticks(20 * 61 - 1);
        assertTrue(run("/test").contains("A=2/minute:60/second"));
        ticks(20 * 61 - 1);
        assertTrue(run("/test").contains("A=2/minute:2/minute"));
    }

    @Test
    public void aMineWithNoBlocksIsLeftAsItIs() throws Exception {
        start();
        createMine("A");
        run("set 0 60 0 DIRT");
        ticks(100);
        // With a null block list there is nothing to refill with, so the DIRT placed after
        // creation survives five task runs.
        assertEquals(Material.DIRT, block(0, 60, 0));
        assertFalse(output().contains("Exception"));
    }
}
