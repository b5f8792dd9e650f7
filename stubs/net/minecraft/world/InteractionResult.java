// Stand-in for the game's InteractionResult (host stub, not part of the mod).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, FAIL, PASS;

    public boolean consumesAction() { return this == SUCCESS; }
}
