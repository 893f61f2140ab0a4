// Stand-in for the v1_9_R1 server: a player whose handle is this version's EntityPlayer.
package org.bukkit.craftbukkit.v1_9_R1.entity;

import net.minecraft.server.v1_9_R1.EntityPlayer;

import org.bukkit.craftbukkit.standin.StandinPlayer;
import org.bukkit.craftbukkit.standin.StandinServer;

public class CraftPlayer extends StandinPlayer {
    public CraftPlayer(StandinServer server, String name) {
        super(server, name, EntityPlayer::new);
    }

    @Override
    public EntityPlayer getHandle() {
        return (EntityPlayer) super.getHandle();
    }
}
