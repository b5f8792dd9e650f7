// Stand-in for the game's DropperBlock (host stub, not part of the mod).
package net.minecraft.world.level.block;

public class DropperBlock extends DispenserBlock {
}
