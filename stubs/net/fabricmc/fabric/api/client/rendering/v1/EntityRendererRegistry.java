// Stand-in for Fabric API's EntityRendererRegistry (host stub, not part of the mod).
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRendererRegistry {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    public static <E extends Entity> void register(EntityType<? extends E> entityType, EntityRendererProvider<E> provider) {
        PROVIDERS.put(entityType, provider);
    }

    /** The provider the game would use for the type. */
    @SuppressWarnings("unchecked")
    public static <E extends Entity> EntityRendererProvider<E> get(EntityType<E> entityType) {
        return (EntityRendererProvider<E>) PROVIDERS.get(entityType);
    }
}
