/*
 * Registers the lock entity type as simplelocks:lock, a MISC entity 0.5 blocks wide and tall. The
 * registration runs in the static field initializer, so calling registerModEntities loads the
 * class and registers the type; the method body itself only logs.
 */
package net.obvarel.simplelocks.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.obvarel.simplelocks.SimpleLocks;

public class ModEntities {
    private static final ResourceKey<EntityType<?>> LOCK_KEY = ResourceKey.create(Registries.ENTITY_TYPE,
            Identifier.fromNamespaceAndPath(SimpleLocks.MOD_ID, "lock"));

    /**
     * build is given the same key used for registration, so the type and its registry entry share
     * one id.
     */
    public static final EntityType<LockEntity> LOCK_ENTITY = Registry.register(BuiltInRegistries.ENTITY_TYPE, LOCK_KEY,
            EntityType.Builder.<LockEntity>of(LockEntity::new, MobCategory.MISC).sized(0.5F, 0.5F).build(LOCK_KEY));

    public static void registerModEntities() {
        SimpleLocks.LOGGER.info("Registering Mod Entities for simplelocks");
    }
}
