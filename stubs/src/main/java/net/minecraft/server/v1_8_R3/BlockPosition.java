// Stand-in for the v1_8_R3 server internals: a block position; the stand-in's anvils are tied to no block.
package net.minecraft.server.v1_8_R3;

public class BlockPosition {
    public BlockPosition(int x, int y, int z) {
    }
}
