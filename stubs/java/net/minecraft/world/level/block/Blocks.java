/* Stand-in for Minecraft's Blocks: air, the beacon, and iron blocks for its base. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50273_ = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3F, 3F));
    public static final Block IRON_BLOCK = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(5F, 6F));

    private Blocks() {}
}
