// Stand-in for the game's SynchedEntityData (host stub, not part of the mod): a changed value calls
// onSyncedDataUpdated and is sent on to the entity's client copy.
package net.minecraft.network.syncher;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> values;

    private SynchedEntityData(Entity entity, Map<EntityDataAccessor<?>, Object> values) {
        this.entity = entity;
        this.values = values;
    }

    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor)) throw new IllegalArgumentException("Unknown data accessor " + accessor);
        return (T) values.get(accessor);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        if (Objects.equals(get(accessor), value)) return;
        values.put(accessor, value);
        entity.onSyncedDataUpdated(accessor);
        if (entity.level() instanceof ServerLevel level) level.sendToClient(entity, accessor, value);
    }

    /** Copies every value into another entity's data, as the game's first sync of a new entity does. */
    @SuppressWarnings("unchecked")
    public void copyTo(SynchedEntityData other) {
        values.forEach((accessor, value) -> other.set((EntityDataAccessor<Object>) accessor, value));
    }

    public static class Builder {
        private final Entity entity;
        private final Map<EntityDataAccessor<?>, Object> values = new LinkedHashMap<>();

        public Builder(Entity entity) { this.entity = entity; }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            values.put(accessor, value);
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(entity, values); }
    }
}
