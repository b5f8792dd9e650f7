// Stand-in for the game's SubmitNodeCollector (host stub, not part of the mod): keeps what would be drawn, and where,
// instead of drawing it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.world.item.ItemStack;

public class SubmitNodeCollector {
    public final List<SubmittedItem> items = new ArrayList<>();

    public void submitItem(Matrix4f pose, ItemStack stack) { items.add(new SubmittedItem(new Matrix4f(pose), stack)); }

    public record SubmittedItem(Matrix4f pose, ItemStack stack) {
    }
}
