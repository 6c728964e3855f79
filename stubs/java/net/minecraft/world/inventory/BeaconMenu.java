/*
 * Stand-in for Minecraft's BeaconMenu: its one-slot payment container (which takes the items of
 * the beacon_payment_items tag), confirming (which uses the payment up) and closing (which hands
 * what is left in the slot back to the player).
 */
package net.minecraft.world.inventory;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public class BeaconMenu {
    private static final String PAYMENT_TAG = "data/minecraft/tags/items/beacon_payment_items.json";

    private final Container beacon = new SimpleContainer(1) {
        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            return isPayment(stack);
        }
    };
    private final ContainerLevelAccess access;

    public BeaconMenu(int containerId, Container inventory, ContainerData data, ContainerLevelAccess access) {
        // containerId, inventory and data are ignored here; Minecraft's menu keeps them for its
        // slots and shown numbers.
        this.access = access;
    }

    /** The five vanilla payments, and the items that the tag files on the class path add. */
    private static boolean isPayment(ItemStack stack) {
        if (Stream.of(Items.f_42416_, Items.f_42417_, Items.f_42616_, Items.f_42415_, Items.f_42418_)
                .anyMatch(stack::m_150930_)) return true;
        try {
            for (URL tag : Collections.list(ClassLoader.getSystemResources(PAYMENT_TAG))) {
                try (Reader in = new InputStreamReader(tag.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement id : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("values"))
                        if (stack.m_41720_() == ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(id.getAsString())))
                            return true;
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return false;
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
        // The chosen effects are ignored here, unlike Minecraft, which stores them in the menu's
        // data before using the payment.
        if (beacon.m_8020_(0).m_41619_()) return false;
        takePayment();
        return true;
    }

    public void removed(Player player) {
        // What is left goes into the inventory here; Minecraft's BeaconMenu has the player drop it
        // instead.
        ItemStack left = takePayment();
        if (!left.m_41619_()) player.inventory.addItem(left);
    }
}
