// Stand-in for the game's Window (host stub, not part of the mod): its size and which keys are held.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    private final int width;
    private final int height;
    private final Set<Integer> keysDown = new HashSet<>();

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public void setKeyDown(int key, boolean down) {
        if (down) keysDown.add(key);
        else keysDown.remove(key);
    }

    public boolean isKeyDown(int key) { return keysDown.contains(key); }
}
