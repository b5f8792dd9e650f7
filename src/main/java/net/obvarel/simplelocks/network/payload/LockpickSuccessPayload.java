/*
 * Defines a network payload that carries one entity id under a simplelocks identifier. Its codec
 * writes the id as a fixed-width int and reads it back the same way.
 */
package net.obvarel.simplelocks.network.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record LockpickSuccessPayload(int entityId) implements CustomPacketPayload {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("simplelocks", "lockpick_success");
    public static final Type<LockpickSuccessPayload> TYPE = new Type<>(ID);

    /**
     * writeInt and readInt must stay paired, since switching only one side to a variable-length
     * int would misread every later byte of the packet.
     */
    public static final StreamCodec<FriendlyByteBuf, LockpickSuccessPayload> CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeInt(payload.entityId()),
            buf -> new LockpickSuccessPayload(buf.readInt())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
