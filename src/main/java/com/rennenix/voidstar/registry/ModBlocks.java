/*
 * Registers one ore block in this class's deferred block register, and its block item in ModItems'
 * item register rather than here. The item's supplier calls VOID_STAR_ORE.get(), so it depends on
 * the block having been created by the time item entries are built. register attaches the block
 * register to the mod event bus. addToCreativeTab is handed every creative-tab build event and
 * adds the ore item to only one tab.
 */
package com.rennenix.voidstar.registry;

import com.rennenix.voidstar.VoidStarMod;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Block registry (Void Star ore). */
public final class ModBlocks {

    /**
     * Entries are created only once this register is attached to the mod event bus through
     * register, and each id falls under the VoidStarMod.MOD_ID namespace.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, VoidStarMod.MOD_ID);

    /**
     * Void Star ore: hardness 4.5, blast resistance 9.0, needs the correct tool
     * to drop, and gives 4 to 9 experience when mined.
     */
    public static final RegistryObject<Block> VOID_STAR_ORE = BLOCKS.register("void_star_ore",
            () -> new DropExperienceBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_60913_(4.5F, 9.0F)
                            .m_60999_()
                            .m_60918_(SoundType.f_56742_),
                    UniformInt.m_146622_(4, 9)));

    /** The block item for the ore. */
    public static final RegistryObject<Item> VOID_STAR_ORE_ITEM = ModItems.ITEMS.register("void_star_ore",
            () -> new BlockItem(VOID_STAR_ORE.get(), new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * Static holder only, so it is never instantiated.
     */
    private ModBlocks() {}

    public static void register(IEventBus modEventBus) {
        // Call this during mod setup, before the registry events fire, or the ore is never created
        // and get() on it fails; ModItems.register is also needed for the ore item.
        BLOCKS.register(modEventBus);
    }

    /** Show the Void Star ore item in its creative tab. */
    public static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Every other tab's build event passes through unchanged.
        if (event.getTabKey() == CreativeModeTabs.f_256776_) {
            event.accept(VOID_STAR_ORE_ITEM);
        }
    }
}
