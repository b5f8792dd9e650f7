/*
 * Applies the same server-side lock check as BlockMixin to neighborChanged in DoorBlock,
 * TrapDoorBlock and FenceGateBlock, cancelling it before each block's own override runs. A locked
 * door, trapdoor or gate then keeps its state when a neighbour changes, such as a redstone signal
 * arriving.
 */
package net.obvarel.simplelocks.mixin;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// These blocks override the neighbor-update method, so the base hook in BlockMixin does not reach them
@Mixin({DoorBlock.class, TrapDoorBlock.class, FenceGateBlock.class})
public class RedstoneBlockMixin {
    @Inject(method = "neighborChanged", at = @At("HEAD"), cancellable = true)
    private void simplelocks$onNeighborChanged(BlockState state, Level level, BlockPos pos, Block sourceBlock, BlockPos sourcePos, boolean notify, CallbackInfo ci) {
        // The client is never cancelled here; only the server's handling is skipped, and unlocked
        // positions run the override as normal.
        if (!level.isClientSide() && ModEvents.isBlockLocked(level, pos)) {
            ci.cancel();
        }
    }
}
