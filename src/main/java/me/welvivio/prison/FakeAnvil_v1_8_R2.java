/*
 * Anvil container built on a player's own inventory and world, with its block position fixed at
 * 0,0,0 instead of a placed anvil.
 */
package me.welvivio.prison;

import net.minecraft.server.v1_8_R2.BlockPosition;
import net.minecraft.server.v1_8_R2.ContainerAnvil;
import net.minecraft.server.v1_8_R2.EntityHuman;

public class FakeAnvil_v1_8_R2 extends ContainerAnvil {
    public FakeAnvil_v1_8_R2(EntityHuman entityHuman) {
        super(entityHuman.inventory, entityHuman.world, new BlockPosition(0, 0, 0), entityHuman);
    }
}
