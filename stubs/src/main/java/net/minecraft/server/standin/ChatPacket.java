// Stand-in for the server internals: the common part of each version's PacketPlayOutChat.
package net.minecraft.server.standin;

public class ChatPacket {
    final ChatComponent component;

    public ChatPacket(ChatComponent component) {
        this.component = component;
    }
}
