/*
 * Stand-in for Minecraft's Level: one dimension's blocks, block entities, loaded chunks and game
 * time, and the blocks it resent to clients.
 */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = dimension("overworld");
    public static final ResourceKey<Level> NETHER = dimension("the_nether");

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Set<Long> unloadedChunks = new HashSet<>();
    /** Each position m_7260_ sent to the clients, in order. */
    public final List<BlockPos> resent = new ArrayList<>();
    private long gameTime;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    private static ResourceKey<Level> dimension(String name) {
        return new ResourceKey<>("dimension", new ResourceLocation("minecraft", name));
    }

    private static long chunk(int blockX, int blockZ) {
        return (long) (blockX >> 4) << 32 | (blockZ >> 4) & 0xFFFFFFFFL;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public boolean m_46749_(BlockPos pos) {
        // Height is ignored here; Minecraft's isLoaded is also false for a position outside the
        // build height.
        return !unloadedChunks.contains(chunk(pos.m_123341_(), pos.m_123343_()));
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        resent.add(pos);
    }

    /** Sets the block; a beacon gets its block entity, any other block loses the one there. */
    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        // Only beacons get a block entity here, whereas Minecraft gives one to every block type
        // that has one.
        if (state.m_60713_(Blocks.f_50273_)) blockEntities.put(pos, new BeaconBlockEntity(this, pos));
    }

    public void setChunkLoaded(BlockPos pos, boolean loaded) {
        if (loaded) unloadedChunks.remove(chunk(pos.m_123341_(), pos.m_123343_()));
        else unloadedChunks.add(chunk(pos.m_123341_(), pos.m_123343_()));
    }

    /** One game tick: time moves on and the block entities in loaded chunks tick. */
    public void tick() {
        gameTime++;
        for (BlockEntity entity : blockEntities.values())
            if (entity instanceof BeaconBlockEntity beacon && m_46749_(beacon.m_58899_())) beacon.tick();
    }
}
