// Stand-in for the game's MobCategory (host stub, not part of the mod).
package net.minecraft.world.entity;

public enum MobCategory {
    MISC
}
