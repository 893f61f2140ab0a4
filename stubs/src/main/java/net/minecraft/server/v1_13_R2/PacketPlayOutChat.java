// Stand-in for the v1_13_R2 server internals: the logic is in net.minecraft.server.standin.ChatPacket.
package net.minecraft.server.v1_13_R2;

import net.minecraft.server.standin.ChatPacket;

public class PacketPlayOutChat extends ChatPacket {
    public PacketPlayOutChat(IChatBaseComponent component) {
        super(component);
    }
}
