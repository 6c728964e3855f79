package com.rennenix.voidstar.beacon;

import com.rennenix.voidstar.mixin.BeaconLevelsAccessor;

import net.minecraft.world.level.block.entity.BeaconBlockEntity;

/**
 * Reads the tier level a beacon detected for its base.
 */
public final class BeaconLevels {
    private BeaconLevels() {}

    public static int of(BeaconBlockEntity beacon) {
        // The cast only succeeds when BeaconLevelsAccessor is applied to BeaconBlockEntity;
        // otherwise it throws ClassCastException.
        return ((BeaconLevelsAccessor) beacon).voidstar$levels();
    }
}
