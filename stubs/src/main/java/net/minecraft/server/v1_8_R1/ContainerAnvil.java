// Stand-in for the v1_8_R1 server internals: the logic is in net.minecraft.server.standin.AnvilContainer.
package net.minecraft.server.v1_8_R1;

import net.minecraft.server.standin.AnvilContainer;

import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class ContainerAnvil extends AnvilContainer {
    public ContainerAnvil(Inventory playerInventory, World world, BlockPosition position, EntityHuman human) {
        super(playerInventory, human);
    }
}
