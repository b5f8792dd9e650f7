// Stand-in for the game's ServerGamePacketListenerImpl (host stub, not part of the mod): a player's connection to the
// client in this same process.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundEntityPositionSyncPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final Minecraft client;

    public ServerGamePacketListenerImpl(ServerPlayer player, Minecraft client) {
        this.player = player;
        this.client = client;
    }

    public ServerPlayer getPlayer() { return player; }

    /** The client at the other end, or null for a player without one. */
    public Minecraft client() { return client; }

    public void send(Packet<?> packet) {
        if (client != null && client.level != null && packet instanceof ClientboundEntityPositionSyncPacket sync) {
            Entity entity = client.level.getEntity(sync.id());
            if (entity != null) entity.setPosRaw(sync.position().x, sync.position().y, sync.position().z);
        }
    }

    /** Sends the player's slots to the client, as the game's menu sync does. */
    public void syncInventory() {
        if (client != null && client.player != null) client.player.getInventory().copyFrom(player.getInventory());
    }
}
