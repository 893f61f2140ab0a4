// Stand-in for the server internals: the common part of each version's EntityHuman and EntityPlayer.
package net.minecraft.server.standin;

import org.bukkit.World;
import org.bukkit.craftbukkit.standin.StandinPlayer;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class Human {
    final StandinPlayer player;
    public final Inventory inventory = new Inventory(InventoryType.PLAYER);
    public final World world;
    public final PlayerConnection playerConnection;
    /** The player's own inventory, window id 0, open whenever nothing else is. */
    public final Container defaultContainer;
    public Container activeContainer;
    private int containerCounter;

    public Human(StandinPlayer player) {
        this.player = player;
        this.world = player.getServer().getWorld("world");
        this.playerConnection = new PlayerConnection(player);
        this.defaultContainer = new Container(player, new Inventory(InventoryType.CRAFTING), inventory);
        this.activeContainer = defaultContainer;
    }

    /** The next window id, cycling through 1 to 100. */
    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }
}
