package net.obvarel.simplelocks.mixin;

import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(net.minecraft.world.level.block.FallingBlock.class)
public class FallingBlockMixin {

    /**
     * Injecting at HEAD means a cancel skips the whole tick body for this call. If the
     * position is not locked, the original logic runs unchanged.
     */
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void onTick(net.minecraft.world.level.block.state.BlockState state, net.minecraft.server.level.ServerLevel level, net.minecraft.core.BlockPos pos,
                        net.minecraft.util.RandomSource random, CallbackInfo ci) {

        // If the block directly above is locked, prevent this block from falling
        if (ModEvents.isBlockLocked(level, pos.above())) {
            ci.cancel();
        }
    }
}
