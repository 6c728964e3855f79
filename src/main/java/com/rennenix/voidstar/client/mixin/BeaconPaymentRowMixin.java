/*
 * Hides the beacon screen's vanilla payment items and draws a wider replacement row. While the
 * background is extracted, a redirect catches each item draw: the five vanilla payment items are
 * not drawn, and their positions are used to work out the screen origin. After the background is
 * done, a tail injection uses that stored origin to paint a grey strip, dividers and six items.
 * The redirect must have matched at least once before the tail can draw anything.
 */
package com.rennenix.voidstar.client.mixin;

import com.rennenix.voidstar.registry.ModItems;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.BeaconScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the beacon screen's five vanilla payment items with a six-item
 * row that ends with the Void Star.
 */
@Mixin(BeaconScreen.class)
public abstract class BeaconPaymentRowMixin {

    private static final Identifier BEACON_TEXTURE =
            Identifier.withDefaultNamespace("textures/gui/container/beacon.png");
    /**
     * Left offsets of the vanilla payment items, indexed by orderOf, used to recover the screen
     * origin from a drawn item's position.
     */
    private static final int[] VANILLA_X = {20, 41, 63, 86, 108};
    private static final int FIRST_X = 8;
    /**
     * Items sit at FIRST_X + PITCH * i, so the six land at x 8, 30, 52, 74, 96 and 118; the last
     * one ends at 134, which is STRIP_RIGHT.
     */
    private static final int PITCH = 22;
    private static final int COUNT = 6;
    private static final int DIVIDER_U = 36;
    private static final int DIVIDER_V = 108;
    private static final int DIVIDER_W = 5;
    private static final int DIVIDER_H = 18;
    // Grey strip drawn behind the payment row.
    private static final int STRIP_X = 6;
    /**
     * The strip spans y 107 to 127, which covers items at 109 to 125 and dividers at 108 to 126.
     */
    private static final int STRIP_Y = 107;
    private static final int STRIP_RIGHT = 134;
    private static final int STRIP_BOTTOM = 127;
    private static final int PANEL_GREY = 0xFFC6C6C6;
    private static final int ITEM_Y = 109;

    /**
     * MIN_VALUE means no payment item has been seen yet; once set, the value persists across
     * frames until it is overwritten.
     */
    private int rowLeft = Integer.MIN_VALUE;
    private int rowTop;

    /**
     * Suppresses the vanilla payment items and records the row origin from
     * their positions; any other item is drawn as usual.
     */
    @Redirect(method = "extractBackground", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;item(Lnet/minecraft/world/item/ItemStack;II)V"))
    private void dropTheRow(GuiGraphicsExtractor graphics, ItemStack stack, int absX, int absY) {
        int order = orderOf(stack);
        if (order < 0) {
            graphics.item(stack, absX, absY);
            return;
        }
        // Example: an iron ingot drawn at absX = leftPos + 108 gives rowLeft = leftPos, and each
        // of the five items yields that same origin.
        this.rowLeft = absX - VANILLA_X[order];
        this.rowTop = absY - ITEM_Y;
    }

    @Inject(method = "extractBackground", at = @At("TAIL"))
    private void drawTheRow(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                            float partialTick, CallbackInfo ci) {
        // Skips drawing if the redirect never matched, so the row is never placed from an unset
        // origin.
        if (this.rowLeft == Integer.MIN_VALUE) {
            return;
        }
        int left = this.rowLeft;
        int top = this.rowTop;
        // Grey backing over the vanilla payment row.
        graphics.fill(left + STRIP_X, top + STRIP_Y, left + STRIP_RIGHT, top + STRIP_BOTTOM, PANEL_GREY);
        // Runs five times and puts a divider 16 px right of each of the first five items, in the
        // gap before the next item.
        for (int i = 0; i < DIVIDER_W; i++) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, BEACON_TEXTURE,
                    left + FIRST_X + PITCH * i + 16, top + DIVIDER_V,
                    DIVIDER_U, DIVIDER_V, DIVIDER_W, DIVIDER_H, 256, 256);
        }
        // The six accepted payment items, the Void Star last.
        for (int i = 0; i < COUNT; i++) {
            graphics.item(new ItemStack(acceptedItem(i)), left + FIRST_X + PITCH * i, top + ITEM_Y);
        }
    }

    /**
     * Slots 0 to 4 follow the vanilla order; any other value, including 5, returns the Void Star.
     */
    private static Item acceptedItem(int slot) {
        switch (slot) {
            case 0:
                return Items.NETHERITE_INGOT;
            case 1:
                return Items.EMERALD;
            case 2:
                return Items.DIAMOND;
            case 3:
                return Items.GOLD_INGOT;
            case 4:
                return Items.IRON_INGOT;
            default:
                return ModItems.VOID_STAR.get();
        }
    }

    // Position of a vanilla payment item in the row, or -1 for any other item.
    private static int orderOf(ItemStack stack) {
        if (stack.is(Items.NETHERITE_INGOT)) {
            return 0;
        }
        if (stack.is(Items.EMERALD)) {
            return 1;
        }
        if (stack.is(Items.DIAMOND)) {
            return 2;
        }
        if (stack.is(Items.GOLD_INGOT)) {
            return 3;
        }
        if (stack.is(Items.IRON_INGOT)) {
            return 4;
        }
        return -1;
    }

}
