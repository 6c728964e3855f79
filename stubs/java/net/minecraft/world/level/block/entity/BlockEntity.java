/* Stand-in for Minecraft's BlockEntity. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class BlockEntity {
    /**
     * Never null here; the game's may be.
     */
    private final Level level;
    private final BlockPos pos;

    protected BlockEntity(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level m_58904_() {
        return level;
    }

    public BlockPos m_58899_() {
        return pos;
    }
}
