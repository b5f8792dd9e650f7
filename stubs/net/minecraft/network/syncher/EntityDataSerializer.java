// Stand-in for the game's EntityDataSerializer (host stub, not part of the mod).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
