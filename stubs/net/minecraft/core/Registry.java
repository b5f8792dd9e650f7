// Stand-in for the game's Registry (host stub, not part of the mod): ids to values, in order of registration.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.identifier(), value);
    }

    /**
     * Registration is accepted at any time here, while the game's registries are frozen after
     * startup and then refuse new entries.
     */
    public static <T> T register(Registry<? super T> registry, Identifier id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id);
        }
        registry.put(id, value);
        return value;
    }

    private void put(Identifier id, T value) { byId.put(id, value); }

    public Identifier getKey(T value) {
        for (Map.Entry<Identifier, T> entry : byId.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }

    public T getValue(Identifier id) { return byId.get(id); }

    public Set<Identifier> keySet() { return byId.keySet(); }
}
