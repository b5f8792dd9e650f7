// Stand-in for the game's EntityHitResult (host stub, not part of the mod).
package net.minecraft.world.phys;

public class EntityHitResult {
}
