/*
 * Stand-in for Minecraft's BeaconMenu: its one-slot payment container, confirming (which uses the
 * payment up) and closing (which hands what is left in the slot back to the player).
 */
package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class BeaconMenu {
    private final Container beacon = new SimpleContainer(1);
    private final ContainerLevelAccess access;

    public BeaconMenu(int containerId, Container inventory, ContainerData data, ContainerLevelAccess access) {
        this.access = access;
    }

    /** The payment slot: the item there, if any. */
    public ItemStack getPayment() {
        return beacon.m_8020_(0);
    }

    /** A player puts a stack into the empty payment slot; false when the slot refuses it. */
    public boolean placePayment(ItemStack stack) {
        if (!beacon.m_8020_(0).m_41619_() || !beacon.canPlaceItem(0, stack)) return false;
        beacon.m_6836_(0, stack);
        return true;
    }

    /** A player takes the payment out of the slot. */
    public ItemStack takePayment() {
        ItemStack taken = beacon.m_8020_(0);
        beacon.m_6836_(0, ItemStack.f_41583_);
        return taken;
    }

    /** Confirming the chosen effects uses up the payment; false when there is none. */
    public boolean updateEffects(Optional<Holder<MobEffect>> primary, Optional<Holder<MobEffect>> secondary) {
        if (beacon.m_8020_(0).m_41619_()) return false;
        takePayment();
        return true;
    }

    public void removed(Player player) {
        ItemStack left = takePayment();
        if (!left.m_41619_()) player.inventory.addItem(left);
    }
}
