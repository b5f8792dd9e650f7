// Stand-in for the game's OverlayTexture (host stub, not part of the mod).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 655360;
}
