// Stand-in for the game's HolderLookup (host stub, not part of the mod).
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
