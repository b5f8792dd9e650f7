// Stand-in for the game's MultiPlayerGameMode (host stub, not part of the mod): a click runs on the client's copy of
// the level first, then on the server, with the player's sneaking, facing, position and slots carried across.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    private ServerPlayer toServer(Player player) {
        ServerPlayer serverPlayer = minecraft.getConnection().serverPlayer();
        serverPlayer.connection.syncInventory();
        serverPlayer.setShiftKeyDown(player.isShiftKeyDown());
        serverPlayer.setYRot(player.getYRot());
        serverPlayer.setPos(player.getX(), player.getY(), player.getZ());
        serverPlayer.getInventory().selected = player.getInventory().selected;
        return serverPlayer;
    }

    public InteractionResult useItemOn(Player player, InteractionHand hand, BlockHitResult hit) {
        ServerPlayer serverPlayer = toServer(player);
        InteractionResult result = ServerPlayerGameMode.useItemOnBlock(player, minecraft.level, hand, hit);
        serverPlayer.gameMode.useItemOn(serverPlayer, serverPlayer.level(), serverPlayer.getItemInHand(hand), hand, hit);
        serverPlayer.connection.syncInventory();
        return result;
    }

    /**
     * interact and attack run only on the server's player and entity, found by id, while the game
     * also runs them on the client and sends a packet.
     */
    public InteractionResult interact(Player player, Entity entity, InteractionHand hand) {
        ServerPlayer serverPlayer = toServer(player);
        InteractionResult result = serverPlayer.interactOn(serverPlayer.level().getEntity(entity.getId()), hand);
        serverPlayer.connection.syncInventory();
        return result;
    }

    public void attack(Player player, Entity entity) {
        toServer(player).attack(minecraft.getConnection().serverPlayer().level().getEntity(entity.getId()));
    }

    /** Starts mining a block; false when the server refused the attack. */
    public boolean startDestroyBlock(BlockPos pos, Direction face) {
        return toServer(minecraft.player).gameMode.attackBlock(pos, face) == InteractionResult.PASS;
    }

    public boolean destroyBlock(BlockPos pos) { return toServer(minecraft.player).gameMode.destroyBlock(pos); }
}
