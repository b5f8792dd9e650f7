/*
 * Defines the two custom packets used by the lockpick exchange, each with a fixed namespaced
 * identifier, a payload Type and a StreamCodec. ServerPayload carries only an event type and
 * entity id. ClientPayload adds the lock material, break chance and remaining count, which
 * ClientGuiHelper reads to open or update the lockpick screen.
 */
package net.obvarel.simplelocks.network.payload;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 自定义网络包
 */
public class LockpickEventPayloads {

    public record ServerPayload(int eventType, int entityId) implements CustomPacketPayload {
        public static final Identifier ID = Identifier.parse("simplelocks:lockpick_server_event");
        public static final Type<ServerPayload> TYPE = new Type<>(ID);
        /**
         * The codec writes and reads fields in the order listed, so eventType comes first and
         * entityId second, each as a 4-byte int.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ServerPayload> CODEC = StreamCodec.composite(
                ByteBufCodecs.INT, ServerPayload::eventType,
                ByteBufCodecs.INT, ServerPayload::entityId,
                ServerPayload::new
        );

        /**
         * Returning the static TYPE lets the network layer match this payload to its registered
         * codec.
         */
        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record ClientPayload(int eventType, int entityId, String material, float breakChance, int remaining)
            implements CustomPacketPayload {
        public static final Identifier ID = Identifier.parse("simplelocks:lockpick_client_event");
        public static final Type<ClientPayload> TYPE = new Type<>(ID);
        /**
         * The encoder writes an empty string when material is null, because STRING_UTF8 cannot
         * encode null, so a decoded payload never has a null material.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ClientPayload> CODEC = StreamCodec.composite(
                ByteBufCodecs.INT, ClientPayload::eventType,
                ByteBufCodecs.INT, ClientPayload::entityId,
                ByteBufCodecs.STRING_UTF8, v -> v.material() == null ? "" : v.material(),
                ByteBufCodecs.FLOAT, ClientPayload::breakChance,
                ByteBufCodecs.INT, ClientPayload::remaining,
                ClientPayload::new
        );

        /**
         * The ID and TYPE here must stay distinct from ServerPayload's so the two packets are
         * never confused.
         */
        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }
}
