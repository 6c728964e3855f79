package com.rennenix.voidstar.mixin;

import net.minecraft.world.level.block.entity.BeaconBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes the private increaseHeight of a beam section. */
@Mixin(BeaconBlockEntity.BeaconBeamSection.class)
public interface BeaconBeamSectionAccessor {
    /**
     * The name must match the section's method. Each call grows the section by one block.
     */
    @Invoker("increaseHeight")
    void voidstar$increaseHeight();
}
