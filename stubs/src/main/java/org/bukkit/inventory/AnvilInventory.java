// Stand-in for the server API: an anvil's slots, 0 and 1 the inputs and 2 the result.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class AnvilInventory extends Inventory {
    public AnvilInventory() {
        super(InventoryType.ANVIL);
    }
}
