// Stand-in for the game's ServerPlayerGameMode (host stub, not part of the mod): a player's use, attack and break of a
// block, in the order the game and Fabric run them.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    /** Use of an item on a block, the same on either side: the callback, the block's own use, then the item's. */
    public static InteractionResult useItemOnBlock(Player player, Level level, InteractionHand hand, BlockHitResult hit) {
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (result != InteractionResult.PASS) return result;
        boolean holdsItem = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
        if (!(player.isSecondaryUseActive() && holdsItem)) {
            result = level.getBlockState(hit.getBlockPos()).useWithoutItem(level, player, hit);
            if (result.consumesAction()) return result;
        }
        ItemStack stack = player.getItemInHand(hand);
        return stack.useOn(new UseOnContext(player, hand, hit));
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        return useItemOnBlock(player, level, hand, hit);
    }

    /** The start of mining a block: Fabric's attack callback may refuse it. */
    public InteractionResult attackBlock(BlockPos pos, Direction face) {
        return AttackBlockCallback.EVENT.invoker().interact(player, player.level(), InteractionHand.MAIN_HAND, pos, face);
    }

    /** A finished break: Fabric's before-break event may refuse it, else the block goes. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.level();
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, pos, level.getBlockState(pos), level.getBlockEntity(pos))) {
            return false;
        }
        return level.removeBlock(pos, false);
    }
}
