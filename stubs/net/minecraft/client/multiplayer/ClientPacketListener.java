// Stand-in for the game's ClientPacketListener (host stub, not part of the mod): the client's end of its connection.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) { this.serverPlayer = serverPlayer; }

    /** The player this client plays as on the server in this same process. */
    public ServerPlayer serverPlayer() { return serverPlayer; }
}
