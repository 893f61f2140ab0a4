// Stand-in for the server internals: the common part of each version's ContainerAnvil.
package net.minecraft.server.standin;

import org.bukkit.Material;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AnvilContainer extends Container {
    public AnvilContainer(Inventory playerInventory, Human human) {
        super(human.player, new AnvilInventory(), playerInventory);
    }

    /** Typing a name: the result slot gets a copy of the left item with that name, if there is one. */
    public void rename(String name) {
        Inventory top = getBukkitView().getTopInventory();
        ItemStack input = top.getItem(0);
        ItemStack result = null;
        if (input != null && input.getType() != Material.AIR) {
            result = new ItemStack(input);
            ItemMeta meta = result.getItemMeta();
            meta.setDisplayName(name);
            result.setItemMeta(meta);
        }
        top.setItem(2, result);
    }
}
