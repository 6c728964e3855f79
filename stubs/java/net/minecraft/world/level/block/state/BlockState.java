/* Stand-in for Minecraft's BlockState: a block as placed (the blocks here have one state each). */
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean m_60713_(Block block) {
        return this.block == block;
    }
}
