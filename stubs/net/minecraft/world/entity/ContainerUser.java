// Stand-in for the game's ContainerUser (host stub, not part of the mod).
package net.minecraft.world.entity;

public interface ContainerUser {
}
