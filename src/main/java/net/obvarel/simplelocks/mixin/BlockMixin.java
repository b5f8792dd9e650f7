/*
 * Cancels BlockBehaviour.neighborChanged on the server for any block whose position
 * ModEvents.isBlockLocked reports locked, so a locked block ignores updates from its neighbours.
 * Subclasses that override neighborChanged run their own body instead of this one, so those in
 * RedstoneBlockMixin need a separate hook.
 */
package net.obvarel.simplelocks.mixin;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockBehaviour.class)
public abstract class BlockMixin {
    /**
     * Cancelling at HEAD skips the whole neighbor update, but only when level.isClientSide() is false
     * and the position is locked.
     */
    @Inject(method = "neighborChanged", at = @At("HEAD"), cancellable = true)
    private void onNeighborChanged(BlockState state, Level level, BlockPos pos, Block sourceBlock, BlockPos sourcePos, boolean notify, CallbackInfo ci) {
        if (!level.isClientSide() && ModEvents.isBlockLocked(level, pos)) {
            ci.cancel();
        }
    }
}
