// Stand-in for the game's DataFixTypes (host stub, not part of the mod).
package net.minecraft.util.datafix;

public enum DataFixTypes {
    SAVED_DATA_COMMAND_STORAGE
}
