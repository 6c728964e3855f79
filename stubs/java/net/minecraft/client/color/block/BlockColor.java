/* Stand-in for Minecraft's BlockColor: tints a block's faces that have a tint index. */
package net.minecraft.client.color.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockColor {
    /**
     * Takes a Level, where Minecraft's takes a BlockAndTintGetter.
     */
    int getColor(BlockState state, Level level, BlockPos pos, int tintIndex);
}
