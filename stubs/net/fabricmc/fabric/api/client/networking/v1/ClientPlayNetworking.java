// Stand-in for Fabric API's ClientPlayNetworking (host stub, not part of the mod).
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public final class ClientPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** Whether a receiver is registered for the type. */
    public static boolean hasReceiver(CustomPacketPayload.Type<?> type) { return RECEIVERS.containsKey(type); }

    /** Sends a payload from this client to the server, which hands it to its receiver. */
    public static void send(CustomPacketPayload payload) {
        CustomPacketPayload received = PayloadTypeRegistry.serverboundPlay().transfer(payload);
        ServerPlayNetworking.receive(Minecraft.getInstance().getConnection().serverPlayer(), received);
    }

    /** The client's side of a payload that the server sent. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(Minecraft client, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
        if (handler != null) handler.receive(payload, new Context(client, client.player));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client, Player player) {
    }
}
