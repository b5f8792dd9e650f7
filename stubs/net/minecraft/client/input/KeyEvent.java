// Stand-in for the game's KeyEvent (host stub, not part of the mod).
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
