// Stand-in for the game's InputConstants (host stub, not part of the mod).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static boolean isKeyDown(Window window, int key) { return window.isKeyDown(key); }
}
