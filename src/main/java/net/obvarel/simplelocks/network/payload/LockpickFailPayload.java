/*
 * Defines a network payload with no fields under the simplelocks namespace, so its packet type
 * alone carries the signal.
 */
package net.obvarel.simplelocks.network.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record LockpickFailPayload() implements CustomPacketPayload {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("simplelocks", "lockpick_fail");
    public static final Type<LockpickFailPayload> TYPE = new Type<>(ID);

    /**
     * Both lambdas ignore the buffer, so encoding writes zero bytes and decoding always builds a
     * new empty record.
     */
    public static final StreamCodec<FriendlyByteBuf, LockpickFailPayload> CODEC = StreamCodec.of(
            (buf, payload) -> {},
            buf -> new LockpickFailPayload()
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
