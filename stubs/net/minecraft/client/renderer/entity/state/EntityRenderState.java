// Stand-in for the game's EntityRenderState (host stub, not part of the mod).
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x;
    public double y;
    public double z;
    public int lightCoords = 0xF000F0;
}
