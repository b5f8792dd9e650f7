// Stand-in for the game's ValueInput (host stub, not part of the mod), reading a map-backed tag.
package net.minecraft.world.level.storage;

import java.util.Map;
import java.util.Optional;

public class ValueInput {
    private final Map<String, Object> tag;

    public ValueInput(Map<String, Object> tag) { this.tag = tag; }

    private <T> Optional<T> get(String key, Class<T> type) {
        Object value = tag.get(key);
        // An Integer read by getDoubleOr gives the fallback here; the game converts numeric tags.
        return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
    }

    public Optional<String> getString(String key) { return get(key, String.class); }

    public Optional<Integer> getInt(String key) { return get(key, Integer.class); }

    public boolean getBooleanOr(String key, boolean fallback) { return get(key, Boolean.class).orElse(fallback); }

    public byte getByteOr(String key, byte fallback) { return get(key, Byte.class).orElse(fallback); }

    public double getDoubleOr(String key, double fallback) { return get(key, Double.class).orElse(fallback); }
}
