// Stand-in for the game's ServerPlayer (host stub, not part of the mod).
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public final InventoryMenu inventoryMenu = new InventoryMenu(this);
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    @Override
    public ServerLevel level() { return (ServerLevel) super.level(); }

    public MinecraftServer getServer() { return server; }

    /** As in the game, the message is shown on the player's client when one is connected. */
    @Override
    public void sendOverlayMessage(Component message) {
        Player shown = connection == null || connection.client() == null ? null : connection.client().player;
        if (shown != null) shown.sendOverlayMessage(message);
        else super.sendOverlayMessage(message);
    }
}
