/* Stand-in for Minecraft's Item and its Properties. */
package net.minecraft.world.item;

public class Item {
    public final int maxStackSize;
    public final Rarity rarity;
    public final boolean fireResistant;

    public Item(Properties properties) {
        maxStackSize = properties.maxStackSize;
        rarity = properties.rarity;
        fireResistant = properties.fireResistant;
    }

    public static class Properties {
        private int maxStackSize = 64;
        private Rarity rarity = Rarity.COMMON;
        private boolean fireResistant;

        /**
         * Sets the size unchecked; the game throws if durability is also set.
         */
        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties m_41486_() {
            fireResistant = true;
            return this;
        }
    }
}
