// Stand-in for the server: the common part of each version's CraftPlayer, an online player.
package org.bukkit.craftbukkit.standin;

import java.util.function.Function;

import net.minecraft.server.standin.Human;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.InventoryView;

public class StandinPlayer implements Player {
    private final StandinServer server;
    private final String name;
    private final Human handle;

    public StandinPlayer(StandinServer server, String name, Function<StandinPlayer, ? extends Human> handle) {
        this.server = server;
        this.name = name;
        this.handle = handle.apply(this);
    }

    public StandinServer getServer() {
        return server;
    }

    public Human getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    /** Prints the message for this player, without colour codes. */
    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + StandinServer.stripColor(message));
    }

    /** The view of the window that the player has open. */
    @Override
    public InventoryView getOpenInventory() {
        return handle.activeContainer.getBukkitView();
    }

    /** Fires the close event while the window is still open, then returns to the player's own. */
    @Override
    public void closeInventory() {
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(getOpenInventory()));
        handle.activeContainer = handle.defaultContainer;
    }
}
