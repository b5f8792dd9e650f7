// Stand-in for the game's MouseButtonEvent (host stub, not part of the mod).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
