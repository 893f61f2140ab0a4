// Stand-in for the v1_8_R2 server internals: a player's server side.
package net.minecraft.server.v1_8_R2;

import org.bukkit.craftbukkit.standin.StandinPlayer;

public class EntityPlayer extends EntityHuman {
    public EntityPlayer(StandinPlayer player) {
        super(player);
    }
}
