/* Stand-in for Minecraft's CreativeModeTabs: the keys of the tabs the mod fills. */
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<?> f_256968_ = tab("ingredients");
    public static final ResourceKey<?> f_256776_ = tab("natural_blocks");

    private CreativeModeTabs() {}

    private static ResourceKey<?> tab(String name) {
        return new ResourceKey<>("creative_mode_tab", new ResourceLocation("minecraft", name));
    }
}
