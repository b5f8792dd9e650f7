// Stand-in for the game's SoundSource (host stub, not part of the mod).
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, PLAYERS, NEUTRAL
}
