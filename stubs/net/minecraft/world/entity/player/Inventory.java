// Stand-in for the game's Inventory (host stub, not part of the mod): 36 slots, a selected slot and the off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final ItemStack[] items = new ItemStack[36];
    public ItemStack offhand = ItemStack.EMPTY;
    public int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (!items[i].isEmpty() && ItemStack.isSameItemSameComponents(items[i], stack)
                    && items[i].getCount() + stack.getCount() <= items[i].getMaxStackSize()) {
                items[i].grow(stack.getCount());
                stack.setCount(0);
                return true;
            }
        }
        for (int i = 0; i < items.length; i++) {
            if (items[i].isEmpty()) {
                items[i] = stack.copy();
                stack.setCount(0);
                return true;
            }
        }
        return false;
    }

    /** The stand-in's slot sync: this inventory becomes a copy of another. */
    public void copyFrom(Inventory other) {
        for (int i = 0; i < items.length; i++) items[i] = other.items[i].copy();
        offhand = other.offhand.copy();
        selected = other.selected;
    }
}
