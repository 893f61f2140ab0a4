/*
 * Checks the "/mine edit <name> block remove" prompt. A found material leaves both the mine's
 * block list and its table row. A missing one is refused without an exception, and the mine keeps
 * its bounds and refill timer.
 */
package me.welvivio.prison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.junit.Test;

public class BlockRemoveTest extends PluginTest {
    @Test
    public void removeTakesTheBlockOffTheListAndTheRow() throws Exception {
        start();
        createMine("A");
        addBlock("A", "STONE", 60);
        addBlock("A", "DIRT", 40);
        // The answer is lowercase "stone", yet STONE is removed, so the name is matched regardless
        // of case; DIRT/40 is all the row keeps.
        assertTrue(run("/mine edit A block remove", "rename stone").contains("[!] STONE has been removed from A"));
        assertEquals("1,0,61,60,1,0,world DIRT/40 3/second", row("A"));
    }

    @Test
    public void removingFromANewMineSaysItHoldsNoSuchBlock() throws Exception {
        start();
        createMine("A");
        String removed = run("/mine edit A block remove", "rename STONE", "/test");
        assertTrue(removed, removed.contains("A does not contain that block!") && removed.contains("Mine Block List: {A=null}"));
        assertFalse(removed, removed.contains("Exception"));
    }

    @Test
    public void aFailedRemovalKeepsTheMineRefilling() throws Exception {
        start();
        createMine("A");
        addBlock("A", "STONE", 100);
        String failed = run("/mine edit A block remove", "rename DIRT", "/test");
        assertTrue(failed, failed.contains("A does not contain that block!"));
        assertTrue(failed, failed.contains("Mine Position List: {A=1,0,61,60,1,0,world}"));
        // 100 ticks give the 3-second timer time to reach zero at least once, so STONE at a region
        // corner shows the timer outlived the refusal.
        ticks(100);
        assertEquals(Material.STONE, block(1, 61, 1));
        assertFalse(output().contains("Exception"));
    }
}
