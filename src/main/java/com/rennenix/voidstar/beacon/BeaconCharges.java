package com.rennenix.voidstar.beacon;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Which beacons hold a charge, keyed by dimension + position.
 *
 * <p>The map lives in memory; {@link ChargeStore} persists it per level.
 */
public final class BeaconCharges {
    private BeaconCharges() {}

    /**
     * The position is kept as the long from m_121878_(), which all() turns back with
     * BlockPos.m_122022_; record equality then matches by value.
     */
    private record Key(ResourceKey<Level> dimension, long pos) {}

    /**
     * One map for all dimensions; the dimension in the key keeps equal positions in different
     * dimensions apart.
     */
    private static final Map<Key, ChargeKind> CHARGES = new HashMap<>();

    public static void set(ResourceKey<Level> dimension, BlockPos pos, ChargeKind kind) {
        // Replaces any kind already recorded at this position.
        CHARGES.put(new Key(dimension, pos.m_121878_()), kind);
    }

    public static void clear(ResourceKey<Level> dimension, BlockPos pos) {
        CHARGES.remove(new Key(dimension, pos.m_121878_()));
    }

    public static ChargeKind get(ResourceKey<Level> dimension, BlockPos pos) {
        // Null when no charge is recorded.
        return CHARGES.get(new Key(dimension, pos.m_121878_()));
    }

    /** A snapshot grouped by dimension, safe to iterate while charges change. */
    public static Map<ResourceKey<Level>, Map<BlockPos, ChargeKind>> all() {
        Map<ResourceKey<Level>, Map<BlockPos, ChargeKind>> byDimension = new HashMap<>();
        CHARGES.forEach((key, kind) -> byDimension
                .computeIfAbsent(key.dimension(), dim -> new HashMap<>())
                .put(BlockPos.m_122022_(key.pos()), kind));
        // Only the outer map is unmodifiable; the inner maps are fresh copies detached from
        // CHARGES.
        return Collections.unmodifiableMap(byDimension);
    }

    /** Drops every known charge. */
    public static void forgetAll() {
        CHARGES.clear();
    }
}
