// Stand-in for the game's DoorHingeSide (host stub, not part of the mod).
package net.minecraft.world.level.block.state.properties;

public enum DoorHingeSide {
    LEFT, RIGHT
}
