// Stand-in for the game's Explosion (host stub, not part of the mod).
package net.minecraft.world.level;

public interface Explosion {
}
