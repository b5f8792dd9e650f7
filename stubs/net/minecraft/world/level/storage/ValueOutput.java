// Stand-in for the game's ValueOutput (host stub, not part of the mod), writing into a map-backed tag.
package net.minecraft.world.level.storage;

import java.util.Map;

public class ValueOutput {
    private final Map<String, Object> tag;

    public ValueOutput(Map<String, Object> tag) { this.tag = tag; }

    public void putString(String key, String value) { tag.put(key, value); }

    public void putBoolean(String key, boolean value) { tag.put(key, value); }

    public void putByte(String key, byte value) { tag.put(key, value); }

    public void putInt(String key, int value) { tag.put(key, value); }

    public void putDouble(String key, double value) { tag.put(key, value); }
}
