/*
 * Lets BeaconMenuMixin reach the menu's beacon container, whose slot 0 holds the payment, and its
 * level access, which yields the beacon's level and position.
 */
package com.rennenix.voidstar.mixin;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the menu's private beacon container and level access. */
@Mixin(BeaconMenu.class)
public interface BeaconMenuAccessor {
    @Accessor("beacon")
    Container voidstar$beacon();

    @Accessor("access")
    ContainerLevelAccess voidstar$access();
}
