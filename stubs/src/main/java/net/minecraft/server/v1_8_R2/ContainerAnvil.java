// Stand-in for the v1_8_R2 server internals: the logic is in net.minecraft.server.standin.AnvilContainer.
package net.minecraft.server.v1_8_R2;

import net.minecraft.server.standin.AnvilContainer;

import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class ContainerAnvil extends AnvilContainer {
    public ContainerAnvil(Inventory playerInventory, World world, BlockPosition position, EntityHuman human) {
        super(playerInventory, human);
    }
}
