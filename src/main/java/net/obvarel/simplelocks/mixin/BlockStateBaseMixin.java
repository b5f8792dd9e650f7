/*
 * Hooks the start of every block state's neighbor-change handling and, on the server only, skips
 * that handling when ModEvents reports the notified position as locked.
 */
package net.obvarel.simplelocks.mixin;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to cancel neighbor updates for locked blocks on the server.
 */
@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class BlockStateBaseMixin {

    /**
     * Runs before the original method body, and cancellable must be true or ci.cancel() would have
     * no effect.
     */
    @Inject(
        method = "handleNeighborChanged",
        at = @At("HEAD"),
        cancellable = true
    )
    private void onNeighborChanged(
            Level level, BlockPos pos,
            Block block,
            BlockPos fromPos, boolean isMoving,
            CallbackInfo ci) {

        // Only block on server side
        if (!level.isClientSide()) {
            // Checks pos, the block receiving the update, not fromPos, the neighbor that changed.
            if (ModEvents.isBlockLocked(level, pos)) {
                // Cancelling at HEAD means none of the original handling runs for this update.
                ci.cancel();
            }
        }
    }
}
