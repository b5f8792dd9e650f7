// Stand-in for the game's ChestType (host stub, not part of the mod).
package net.minecraft.world.level.block.state.properties;

public enum ChestType {
    SINGLE, LEFT, RIGHT
}
