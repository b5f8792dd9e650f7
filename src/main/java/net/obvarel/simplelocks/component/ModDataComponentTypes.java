package net.obvarel.simplelocks.component;

import java.util.List;
import java.util.function.UnaryOperator;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.obvarel.simplelocks.SimpleLocks;

/**
 * The lock ids a key carries. LOCK_IDS is the list a key collects; LOCK_ID is the older single id,
 * still read and migrated. Both are saved with the stack and sent to clients.
 */
public class ModDataComponentTypes {
    public static final DataComponentType<String> LOCK_ID = register("lock_id",
            builder -> builder.persistent(Codec.STRING).networkSynchronized(ByteBufCodecs.STRING_UTF8));
    public static final DataComponentType<List<String>> LOCK_IDS = register("lock_ids",
            builder -> builder.persistent(Codec.STRING.listOf())
                    .networkSynchronized(ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list())));

    private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> builder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
                Identifier.fromNamespaceAndPath(SimpleLocks.MOD_ID, name),
                builder.apply(DataComponentType.builder()).build());
    }

    public static void registerDataComponentTypes() {
        SimpleLocks.LOGGER.info("Registering Data Component Types for simplelocks");
    }
}
