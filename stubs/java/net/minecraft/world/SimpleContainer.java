/* Stand-in for Minecraft's SimpleContainer: a fixed number of slots in memory. */
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /** Puts the stack in the first empty slot; false when there is none. */
    public boolean addItem(ItemStack stack) {
        // Never merges into matching stacks; Minecraft's addItem does, and returns the leftover
        // stack.
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot].m_41619_()) {
                items[slot] = stack;
                return true;
            }
        }
        return false;
    }
}
