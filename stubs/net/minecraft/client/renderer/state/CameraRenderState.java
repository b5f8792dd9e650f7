// Stand-in for the game's CameraRenderState (host stub, not part of the mod).
package net.minecraft.client.renderer.state;

public class CameraRenderState {
}
