// Stand-in for the v1_9_R1 server internals: a player's server side.
package net.minecraft.server.v1_9_R1;

import org.bukkit.craftbukkit.standin.StandinPlayer;

public class EntityPlayer extends EntityHuman {
    public EntityPlayer(StandinPlayer player) {
        super(player);
    }
}
