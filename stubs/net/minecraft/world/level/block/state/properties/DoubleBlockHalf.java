// Stand-in for the game's DoubleBlockHalf (host stub, not part of the mod).
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    UPPER, LOWER
}
