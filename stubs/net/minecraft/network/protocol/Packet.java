// Stand-in for the game's Packet (host stub, not part of the mod).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
