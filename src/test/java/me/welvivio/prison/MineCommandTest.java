/*
 * Drives the "/mine" commands through console lines: choosing two corners, creation with its
 * region clearing and undo snapshot, removal, the "/test" listing, and the refusals of bad or
 * repeated commands.
 */
package me.welvivio.prison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.inventory.InventoryType;
import org.junit.Test;

public class MineCommandTest extends PluginTest {
    @Test
    public void createMarksThePlayerAsSelecting() throws Exception {
        start();
        assertTrue(run("/mine create A").contains("[!] Select two positions for the mine!"));
        // Clicks with no block coordinates print nothing; a corner is taken only from a click on a
        // block.
        assertEquals("", run("left", "right"));
        assertTrue(run("left 0 60 0").contains("[!] POS 1: 0, 60, 0"));
    }

    @Test
    public void twoCornersClearTheRegionAndOpenTheTimePrompt() throws Exception {
        start();
        run("set 0 60 0 STONE", "set 1 61 1 DIRT", "/mine create A", "left 0 60 0");
        String made = run("right 1 61 1");
        // Corners 0,60,0 and 1,61,1 enclose a 2x2x2 cube, which gives the 8 blocks, and the blocks
        // set at both corners must now be air.
        assertTrue(made, made.contains("Created mine A!") && made.contains("Total Blocks: 8") && made.contains("UNDO (click: /undo)"));
        assertEquals(Material.AIR, block(0, 60, 0));
        assertEquals(Material.AIR, block(1, 61, 1));
        // The time prompt is an anvil whose slot-0 item carries the question as its lore.
        assertEquals("[Enter a time for the mine(integer)!]", server.getPlayer("Steve").getOpenInventory()
                .getTopInventory().getItem(0).getItemMeta().getLore().toString());
    }

    @Test
    public void removeDropsTheMineAndItsRow() throws Exception {
        start();
        createMine("A");
        assertTrue(run("/mine remove A").contains("Mine A has been removed!"));
        assertTrue(run("/test").contains("Mine List: {}\nMine Block List: {}\nMine Position List: {}"));
        assertNull(row("A"));
        // Removal also clears the undo snapshot that creation left, and a second removal finds no
        // mine.
        assertTrue(run("/undo").contains("There is nothing for you to undo!"));
        assertTrue(run("/mine remove A").contains("There is no mine with the name of A!"));
    }

    @Test
    public void testListsTheMinesBlocksAndPositions() throws Exception {
        start();
        createMine("A");
        // Each line is prefixed with the player's name; the mine entry pairs the set period with
        // the time left, both 3/second right after creation.
        assertEquals("[Steve] Mine List: {A=3/second:3/second}\nMine Block List: {A=null}\nMine Position List: {A=1,0,61,60,1,0,world}\n",
                run("/test"));
    }

    @Test
    public void undoWritesTheSnapshotBack() throws Exception {
        start();
        Block stone = server.getWorld("world").getBlockAt(0, 60, 0);
        stone.setType(Material.STONE);
        // Data value 3 must come back after the clear and /undo, so the snapshot keeps data as
        // well as material over all 8 blocks.
        stone.setData((byte) 3);
        createMine("A");
        assertTrue(run("/undo").contains("[!] Undid 8 blocks!"));
        assertEquals(Material.STONE, stone.getType());
        assertEquals(3, stone.getData());
    }

    @Test
    public void refusalsOfCreateAndUndo() throws Exception {
        start();
        assertTrue(run("/undo").contains("There is nothing for you to undo!"));
        // With no name, the command prints its three usage lines instead of starting a selection.
        assertEquals("[Steve] /mine create <name>\n[Steve] /mine remove <name>\n[Steve] /mine edit <name> block add|remove\n",
                run("/mine create"));
        run("/mine create A");
        assertTrue(run("/mine create B").contains("You are already selecting positions!"));
        // These lines finish A's corners and timer, which is why the later create of A meets the
        // name check.
        run("left 0 60 0", "right 1 61 1", "rename 3", "rename s");
        assertTrue(run("/mine create A").contains("There is already a mine with this name!"));
    }

    @Test
    public void cornersInTwoWorldsResetTheSelection() throws Exception {
        start();
        run("/mine create A", "left 0 60 0");
        // A second corner in world_nether discards both corners and opens no prompt, leaving the
        // default crafting view.
        assertTrue(run("right 1 61 1 world_nether").contains("You selected positions from different worlds! Resetting your positions."));
        assertEquals(InventoryType.CRAFTING, server.getPlayer("Steve").getOpenInventory().getType());
        ticks(20);
        String second = run("right 1 61 1");
        // A fresh right click only records POS 2, since POS 1 was reset, so no mine is made.
        assertTrue(second, second.contains("POS 2: 1, 61, 1") && !second.contains("Created"));
    }
}
