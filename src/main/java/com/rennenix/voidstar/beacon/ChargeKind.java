/*
 * Lists the six charge materials, each with a lowercase name and a packed 0xRRGGBB colour, and
 * converts between a kind, its item and its saved name.
 */
package com.rennenix.voidstar.beacon;

import com.rennenix.voidstar.registry.ModItems;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** What a beacon charge is made of. */
public enum ChargeKind {
    /**
     * The name string is what ChargeStore writes to disk, so changing one makes existing saved
     * entries unreadable and ChargeStore.load skips them.
     */
    IRON("iron", 0xD8D8D8),
    GOLD("gold", 0xF9DE4B),
    EMERALD("emerald", 0x41F384),
    DIAMOND("diamond", 0x4AEDD9),
    NETHERITE("netherite", 0x5A4A4A),
    VOID_STAR("void_star", 0xB05CFF);

    /** Rainbow colours, red to violet. */
    public static final int[] SPECTRUM = {
            0xFF3B30, 0xFF9500, 0xFFCC00, 0x34C759, 0x30B0C7, 0x1F5FE0, 0xAF52DE
    };

    private final String name;
    private final int colour;

    ChargeKind(String name, int colour) {
        this.name = name;
        this.colour = colour;
    }

    public String getName() {
        return name;
    }

    public int colour() {
        return colour;
    }

    /** The item this charge is made from. */
    public Item item() {
        // The switch names every constant without a default, so adding a kind without an item case
        // fails to compile.
        return switch (this) {
            case IRON -> Items.f_42416_;
            case GOLD -> Items.f_42417_;
            case EMERALD -> Items.f_42616_;
            case DIAMOND -> Items.f_42415_;
            case NETHERITE -> Items.f_42418_;
            case VOID_STAR -> ModItems.VOID_STAR.get();
        };
    }

    public boolean isVoidStar() {
        return this == VOID_STAR;
    }

    public static ChargeKind byName(String name) {
        // Returns null for an unknown name, so callers must check, as ChargeStore.load does.
        for (ChargeKind kind : values()) if (kind.name.equals(name)) return kind;
        return null;
    }

    public static ChargeKind of(Item item) {
        // Any item other than these six gives null, and the Void Star item is fetched from its
        // registry holder on every call.
        if (item == ModItems.VOID_STAR.get()) return VOID_STAR;
        if (item == Items.f_42416_) return IRON;
        if (item == Items.f_42417_) return GOLD;
        if (item == Items.f_42616_) return EMERALD;
        if (item == Items.f_42415_) return DIAMOND;
        if (item == Items.f_42418_) return NETHERITE;
        return null;
    }
}
