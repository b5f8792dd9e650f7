/*
 * Payload that carries the names of the active lockable blocks from server to client. CODEC writes
 * them as a length-prefixed list of UTF strings and reads them back into a HashSet, so order is
 * not kept and duplicate names collapse. TYPE, built from the simplelocks:config_sync identifier,
 * is what type() returns and what the client receiver registers against.
 */
package net.obvarel.simplelocks.network.payload;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ConfigSyncPayload(Set<String> activeLockableBlocks) implements CustomPacketPayload {

    public static final Identifier ID = Identifier.fromNamespaceAndPath("simplelocks", "config_sync");
    public static final CustomPacketPayload.Type<ConfigSyncPayload> TYPE = new CustomPacketPayload.Type<>(ID);
    public static final StreamCodec<FriendlyByteBuf, ConfigSyncPayload> CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeCollection(payload.activeLockableBlocks(), FriendlyByteBuf::writeUtf),
            buf -> new ConfigSyncPayload(buf.readCollection(HashSet::new, FriendlyByteBuf::readUtf))
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
