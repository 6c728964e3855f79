/*
 * Loads the mod through ModLoader and checks, through the Forge registries, the properties of the
 * Void Star item, its ore block and the ore's block item, and which creative tabs hold them.
 */
package com.rennenix.voidstar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void theLoadedModRegistersTheVoidStarAndItsOreInTheirTabs() throws Exception {
        // ModLoader.load gives the loaded mod's id.
        assertEquals("voidstar", ModLoader.load());

        Item star = ForgeRegistries.ITEMS.getValue(new ResourceLocation("voidstar", "void_star"));
        assertEquals(16, star.maxStackSize);
        assertEquals(Rarity.EPIC, star.rarity);
        assertTrue(star.fireResistant);
        assertTrue(ModLoader.TABS.get(CreativeModeTabs.f_256968_).contains(star));

        DropExperienceBlock ore = (DropExperienceBlock) ForgeRegistries.BLOCKS.getValue(new ResourceLocation("voidstar", "void_star_ore"));
        assertEquals(4.5F, ore.properties.destroyTime);
        assertEquals(9F, ore.properties.explosionResistance);
        assertTrue(ore.properties.requiresCorrectToolForDrops);
        // XP drops range from 4 to 9, with both ends included.
        assertEquals(4, ore.xpRange.getMinValue());
        assertEquals(9, ore.xpRange.getMaxValue());
        BlockItem oreItem = (BlockItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("voidstar", "void_star_ore"));
        // The ore's block item places the very ore block taken from the registry.
        assertEquals(ore, oreItem.block);
        assertEquals(Rarity.RARE, oreItem.rarity);
        // The ore item and the Void Star are expected in different tabs.
        assertTrue(ModLoader.TABS.get(CreativeModeTabs.f_256776_).contains(oreItem));
    }
}
