/*
 * Defines a network payload that carries an entity id, a material string and a float break chance
 * under a simplelocks identifier. Its codec writes the three fields in sequence and reads them
 * back in that order.
 */
package net.obvarel.simplelocks.network.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record OpenLockpickGuiPayload(int entityId, String material, float breakChance) implements CustomPacketPayload {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("simplelocks", "open_lockpick_gui");
    public static final Type<OpenLockpickGuiPayload> TYPE = new Type<>(ID);

    public static final StreamCodec<FriendlyByteBuf, OpenLockpickGuiPayload> CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeInt(payload.entityId());
                buf.writeUtf(payload.material());
                buf.writeFloat(payload.breakChance());
            },
            buf -> new OpenLockpickGuiPayload(buf.readInt(), buf.readUtf(), buf.readFloat())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
