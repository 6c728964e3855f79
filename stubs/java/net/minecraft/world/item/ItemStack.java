/* Stand-in for Minecraft's ItemStack: one item in a slot (payments stack to one). */
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean m_41619_() {
        return item == null;
    }

    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item);
    }

    public Item m_41720_() {
        // Empty gives null here; Minecraft's getItem gives air.
        return item;
    }

    public boolean m_150930_(Item item) {
        return this.item == item;
    }
}
