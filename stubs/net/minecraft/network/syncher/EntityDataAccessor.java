// Stand-in for the game's EntityDataAccessor (host stub, not part of the mod).
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
