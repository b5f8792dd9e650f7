// Stand-in for the game's Half (host stub, not part of the mod).
package net.minecraft.world.level.block.state.properties;

public enum Half {
    TOP, BOTTOM
}
