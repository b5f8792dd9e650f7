// Stand-in for the game's TooltipDisplay (host stub, not part of the mod).
package net.minecraft.world.item.component;

public final class TooltipDisplay {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay();
}
