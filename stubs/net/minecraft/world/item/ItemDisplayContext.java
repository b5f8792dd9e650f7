// Stand-in for the game's ItemDisplayContext (host stub, not part of the mod).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIXED
}
