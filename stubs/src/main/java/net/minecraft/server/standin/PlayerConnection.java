// Stand-in for the server internals: a player's connection, where packets go to the client.
package net.minecraft.server.standin;

import org.bukkit.craftbukkit.standin.StandinPlayer;

public class PlayerConnection {
    private final StandinPlayer player;

    public PlayerConnection(StandinPlayer player) {
        this.player = player;
    }

    /** A chat packet shows its line to the player; the stand-in has no client for other packets. */
    public void sendPacket(Object packet) {
        if (packet instanceof ChatPacket) {
            player.sendMessage(((ChatPacket) packet).component.toPlainText());
        }
    }
}
