/*
 * Exercises the anvil prompts that follow creation and "block add" or "block remove". It covers
 * the time and unit answers that activate a mine and write its row, the material and percentage
 * answers with their errors, and cancelling by closing the window. It also covers per-player
 * prompt state and a prompt item met with no prompt tracked.
 */
package me.welvivio.prison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

public class PromptTest extends PluginTest {
    @Test
    public void timerPromptsActivateTheMineAndInsertItsRow() throws Exception {
        start();
        // The answers 3 and s give a 3-second timer; with no blocks yet, the row's block column
        // reads null.
        assertTrue(createMine("A").contains("[!] A will reset every 3 seconds"));
        assertTrue(run("/test").contains("Mine List: {A=3/second:3/second}"));
        assertEquals("1,0,61,60,1,0,world null 3/second", row("A"));
    }

    @Test
    public void blockAddUpdatesTheListAndTheRow() throws Exception {
        start();
        createMine("A");
        addBlock("A", "STONE", 60);
        addBlock("A", "DIRT", 40);
        // DIRT is listed before STONE although STONE was added first, so the order of entries does
        // not follow the order of adding.
        assertTrue(run("/test").contains("Mine Block List: {A=DIRT/40:STONE/60}"));
        assertEquals("1,0,61,60,1,0,world DIRT/40:STONE/60 3/second", row("A"));
    }

    @Test
    public void timePromptErrorsDropThePendingBounds() throws Exception {
        start();
        // The two-element cases fail at the time answer; the three-element case passes time 3 and
        // fails at the unit, and the last element is always the expected message.
        String[][] answers = {{"x", "That is not a valid integer!"}, {"0", "Please use an integer that is greater than 0"},
            {"3", "hours", "That is not a valid unit (valid units: second/minute)!"}};
        for (String[] answer : answers) {
            run("/mine create A", "left 0 60 0", "right 1 61 1");
            String failed = answer.length == 2 ? run("rename " + answer[0]) : run("rename " + answer[0], "rename " + answer[1]);
            assertTrue(failed, failed.contains(answer[answer.length - 1]));
            // Each failure must drop the pending corners, or the next pass's "/mine create A"
            // would be refused; no row is ever written.
            assertTrue(run("/test").contains("Mine Position List: {}"));
        }
        assertNull(row("A"));
    }

    @Test
    public void blockPromptErrors() throws Exception {
        start();
        createMine("A");
        assertTrue(run("/mine edit A block add", "rename NOTHING").contains("Invalid material!"));
        // After each error the same prompt stays open, so the next rename answers it again:
        // DIAMOND is a material but not a block.
        assertTrue(run("rename DIAMOND").contains("That material is not a valid block!"));
        assertTrue(run("rename STONE", "rename ten").contains("That is not a valid number!"));
        assertTrue(run("rename 101").contains("The percentage added exceeds 100% of the mine's capacity!"));
        run("rename 60");
        // The 60 already held plus 50 makes 110, over 100, so DIRT is refused and only STONE/60
        // stays.
        assertTrue(addBlock("A", "DIRT", 50).contains("The percentage added exceeds 100% of the mine's capacity!"));
        assertTrue(run("/test").contains("Mine Block List: {A=STONE/60}"));
    }

    @Test
    public void closingAPromptCancelsIt() throws Exception {
        start();
        run("/mine create A", "left 0 60 0", "right 1 61 1");
        assertTrue(run("close").contains("Cancelled setting mine time!"));
        run("/mine create A", "left 0 60 0", "right 1 61 1", "rename 3");
        assertTrue(run("close").contains("Cancelled setting mine time unit!"));
        // Cancelling the time or unit prompt discards the selection, while cancelling block
        // prompts leaves the saved mine in place.
        assertTrue(run("/test").contains("Mine Position List: {}"));
        createMine("A");
        assertTrue(run("/mine edit A block add", "rename STONE", "close").contains("Cancelled setting block percentage!"));
        assertTrue(run("/mine edit A block remove", "close").contains("Cancelled removing block from A"));
        assertTrue(run("/test").contains("Mine Position List: {A=1,0,61,60,1,0,world}"));
    }

    @Test
    public void eachPlayerKeepsTheirOwnPrompt() throws Exception {
        start();
        createMine("A");
        // Steve's material prompt and Alex's remove prompt are open at once, and each close
        // cancels only the caller's own.
        run("/mine edit A block add", "as Alex /mine edit A block remove");
        assertEquals("[Steve] [!] Cancelled setting block material!\n", run("close"));
        assertEquals("[Alex] [!] Cancelled removing block from A\n", run("as Alex close"));
    }

    @Test
    public void withNoPromptTrackedAClickClosesAnAnvilAndDropsPromptItems() throws Exception {
        start();
        Player steve = server.getPlayer("Steve");
        run("set 5 60 5 ANVIL", "right 5 60 5");
        Inventory anvil = steve.getOpenInventory().getTopInventory();
        assertEquals(InventoryType.ANVIL, anvil.getType());
        ItemStack prompt = new ItemStack(Material.NAME_TAG);
        ItemMeta meta = prompt.getItemMeta();
        meta.setLore(Collections.singletonList("Enter a block!"));
        prompt.setItemMeta(meta);
        anvil.setItem(0, prompt);
        // A name tag with prompt lore in an anvil that no prompt opened is removed and the window
        // closed back to the crafting view, without an exception.
        assertFalse(run("rename x").contains("Exception"));
        assertNull(anvil.getItem(0));
        assertEquals(InventoryType.CRAFTING, steve.getOpenInventory().getType());
    }
}
