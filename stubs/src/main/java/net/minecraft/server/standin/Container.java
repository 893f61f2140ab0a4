// Stand-in for the server internals: an open window, a top inventory over the player's own.
package net.minecraft.server.standin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Container {
    public int windowId;
    private final InventoryView view;

    public Container(HumanEntity player, Inventory top, Inventory bottom) {
        this.view = new InventoryView(player, top, bottom);
    }

    /** A listener's client would be sent the slot changes; the stand-in has no client. */
    public void addSlotListener(Human listener) {
    }

    public InventoryView getBukkitView() {
        return view;
    }
}
