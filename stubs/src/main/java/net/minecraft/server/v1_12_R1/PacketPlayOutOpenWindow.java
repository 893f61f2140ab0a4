// Stand-in for the v1_12_R1 server internals: tells a client to open a window; the stand-in has no client.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutOpenWindow {
    public PacketPlayOutOpenWindow(int windowId, String type, IChatBaseComponent title, int slots) {
    }
}
