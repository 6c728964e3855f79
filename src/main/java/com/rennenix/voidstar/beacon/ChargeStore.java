package com.rennenix.voidstar.beacon;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persists charge positions per dimension between sessions.
 */
public class ChargeStore extends SavedData {
    /**
     * The key this data is stored under; changing it leaves existing saved charges unread.
     */
    private static final String NAME = "voidstar_charges";

    /** BlockPos encoded as long, mapped to the charge kind's name. */
    private final Map<String, String> charges;

    private ChargeStore() {
        this(new HashMap<>());
    }

    private ChargeStore(Map<String, String> charges) {
        // Copied so later changes never reach the map passed in.
        this.charges = new HashMap<>(charges);
    }

    private static ChargeStore read(CompoundTag tag) {
        Map<String, String> charges = new HashMap<>();
        for (String pos : tag.m_128431_()) charges.put(pos, tag.m_128461_(pos));
        return new ChargeStore(charges);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        charges.forEach(tag::m_128359_);
        return tag;
    }

    private static ChargeStore of(ServerLevel level) {
        return level.m_8895_().m_164861_(ChargeStore::read, ChargeStore::new, NAME);
    }

    /** Pushes the saved charges into the in-memory cache when the level loads. */
    public static void load(ServerLevel level) {
        ChargeStore store = of(level);
        // Keys must be decimal longs; a non-numeric key throws NumberFormatException and stops the
        // rest of the load.
        store.charges.forEach((pos, name) -> {
            ChargeKind kind = ChargeKind.byName(name);
            // Unknown kind names are skipped here but stay in the store until the next save
            // overwrites it.
            if (kind != null)
                BeaconCharges.set(level.m_46472_(), BlockPos.m_122022_(Long.parseLong(pos)), kind);
        });
    }

    /** Copies the current charges for a dimension into its save data and marks it dirty. */
    public static void save(ServerLevel level) {
        ChargeStore store = of(level);
        // Cleared before refilling so removed positions drop out of the save; only this level's
        // dimension is written.
        store.charges.clear();
        BeaconCharges.all().getOrDefault(level.m_46472_(), Map.of())
                .forEach((pos, kind) -> store.charges.put(
                        Long.toString(pos.m_121878_()), kind.getName()));
        // Marking dirty is what gets the changed data written.
        store.m_77762_();
    }
}
