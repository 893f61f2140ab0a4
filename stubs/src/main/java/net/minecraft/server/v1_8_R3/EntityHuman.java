// Stand-in for the v1_8_R3 server internals: the logic is in net.minecraft.server.standin.Human.
package net.minecraft.server.v1_8_R3;

import net.minecraft.server.standin.Human;

import org.bukkit.craftbukkit.standin.StandinPlayer;

public class EntityHuman extends Human {
    public EntityHuman(StandinPlayer player) {
        super(player);
    }
}
