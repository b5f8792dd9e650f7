// Stand-in for the game's InteractionHand (host stub, not part of the mod).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
