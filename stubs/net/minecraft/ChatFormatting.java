// Stand-in for the game's ChatFormatting (host stub, not part of the mod).
package net.minecraft;

public enum ChatFormatting {
    GRAY, GREEN, RED
}
