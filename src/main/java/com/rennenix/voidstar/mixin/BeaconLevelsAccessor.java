package com.rennenix.voidstar.mixin;

import net.minecraft.world.level.block.entity.BeaconBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the beacon's private pyramid level count. */
@Mixin(BeaconBlockEntity.class)
public interface BeaconLevelsAccessor {
    /**
     * The name must match the beacon's field. Read access only.
     */
    @Accessor("levels")
    int voidstar$levels();
}
