// Stand-in for the server API: kinds of inventory, with their sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
    ANVIL(3), CRAFTING(5), PLAYER(36);

    private final int defaultSize;

    InventoryType(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getDefaultSize() {
        return defaultSize;
    }
}
