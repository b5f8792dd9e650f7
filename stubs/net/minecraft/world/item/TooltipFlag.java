// Stand-in for the game's TooltipFlag (host stub, not part of the mod).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
