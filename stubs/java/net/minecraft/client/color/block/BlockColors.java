/* Stand-in for Minecraft's BlockColors: the colour handler of each block. */
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    /**
     * Starts empty, unlike the client's usual BlockColors.createDefault, which registers the
     * vanilla handlers.
     */
    private final Map<Block, BlockColor> colors = new HashMap<>();

    public void register(BlockColor color, Block... blocks) {
        for (Block block : blocks) colors.put(block, color);
    }

    /** -1 (no tint) for a block without a handler. */
    public int getColor(BlockState state, Level level, BlockPos pos, int tintIndex) {
        BlockColor color = colors.get(state.getBlock());
        return color == null ? -1 : color.getColor(state, level, pos, tintIndex);
    }
}
