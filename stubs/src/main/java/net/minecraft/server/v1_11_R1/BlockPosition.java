// Stand-in for the v1_11_R1 server internals: a block position; the stand-in's anvils are tied to no block.
package net.minecraft.server.v1_11_R1;

public class BlockPosition {
    public BlockPosition(int x, int y, int z) {
    }
}
