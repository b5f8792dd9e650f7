// Stand-in for the game's Holder (host stub, not part of the mod).
package net.minecraft.core;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) { return () -> value; }
}
