/*
 * Defines a network payload that carries one int count named remaining under a simplelocks
 * identifier. Its codec writes the value as a fixed-width int and reads it back the same way.
 */
package net.obvarel.simplelocks.network.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record LockpickUpdatePayload(int remaining) implements CustomPacketPayload {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("simplelocks", "lockpick_update");
    public static final Type<LockpickUpdatePayload> TYPE = new Type<>(ID);

    /**
     * The reader consumes exactly the four bytes the writer emits, so any sign or value, including
     * zero or negative, survives the round trip unchanged.
     */
    public static final StreamCodec<FriendlyByteBuf, LockpickUpdatePayload> CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeInt(payload.remaining()),
            buf -> new LockpickUpdatePayload(buf.readInt())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
