// Stand-in for the game's StreamDecoder (host stub, not part of the mod).
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
