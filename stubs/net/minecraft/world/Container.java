// Stand-in for the game's Container (host stub, not part of the mod).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    boolean isEmpty();

    ItemStack getItem(int slot);

    ItemStack removeItem(int slot, int amount);

    ItemStack removeItemNoUpdate(int slot);

    void setItem(int slot, ItemStack stack);

    default int getMaxStackSize() { return 99; }

    default boolean canPlaceItem(int slot, ItemStack stack) { return true; }
}
