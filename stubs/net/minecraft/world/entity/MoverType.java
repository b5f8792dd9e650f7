// Stand-in for the game's MoverType (host stub, not part of the mod).
package net.minecraft.world.entity;

public enum MoverType {
    SELF, PISTON, SHULKER_BOX
}
