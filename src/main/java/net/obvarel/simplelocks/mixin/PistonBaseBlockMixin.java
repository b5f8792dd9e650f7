package net.obvarel.simplelocks.mixin;

import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(net.minecraft.world.level.block.piston.PistonBaseBlock.class)
public class PistonBaseBlockMixin {

    /**
     * The handler is static to match isPushable. The lock check ignores direction, pistonDir and
     * canBreak, so every call on a locked position is refused.
     */
    @Inject(method = "isPushable", at = @At("HEAD"), cancellable = true)
    private static void onIsPushable(net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.level.Level level,
                                      net.minecraft.core.BlockPos pos, net.minecraft.core.Direction direction,
                                      boolean canBreak, net.minecraft.core.Direction pistonDir,
                                      CallbackInfoReturnable<Boolean> cir) {

        // If block is locked, prevent it from being pushed
        if (ModEvents.isBlockLocked(level, pos)) {
            // Setting a return value also cancels, so isPushable returns false without running
            // its own checks.
            cir.setReturnValue(false);
        }
    }
}
