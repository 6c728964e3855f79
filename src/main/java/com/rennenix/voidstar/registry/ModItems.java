/*
 * Holds the mod's deferred item register, which ModBlocks also uses for its ore block item, and
 * one standalone item. register attaches the register to the mod event bus. addToCreativeTab
 * places the item in a single tab chosen by key.
 */
package com.rennenix.voidstar.registry;

import com.rennenix.voidstar.VoidStarMod;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    /**
     * Public because ModBlocks registers its block item here too.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, VoidStarMod.MOD_ID);

    /** The Void Star: stacks to 16, epic rarity, fireproof. */
    public static final RegistryObject<Item> VOID_STAR = ITEMS.register("void_star",
            () -> new Item(new Item.Properties()
                    .m_41487_(16)
                    .m_41497_(Rarity.EPIC)
                    .m_41486_()));    // fireproof

    /**
     * Static holder only, never instantiated.
     */
    private ModItems() {}

    public static void register(IEventBus modEventBus) {
        // Without this call neither VOID_STAR nor the ore block item is ever registered.
        ITEMS.register(modEventBus);
    }

    /** Show the Void Star in its creative tab. */
    public static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Compares against a different tab key than ModBlocks, so the two items appear in separate
        // tabs.
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            event.accept(VOID_STAR);
        }
    }
}
