package net.obvarel.simplelocks.mixin;

import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(net.minecraft.class_2665.class)
public class PistonBaseBlockMixin {

    /**
     * The handler is static to match method_11484. The lock check ignores direction, pistonDir and
     * canBreak, so every call on a locked position is refused.
     */
    @Inject(method = "method_11484", at = @At("HEAD"), cancellable = true)
    private static void onIsPushable(net.minecraft.class_2680 state, net.minecraft.class_1937 level,
                                      net.minecraft.class_2338 pos, net.minecraft.class_2350 direction,
                                      boolean canBreak, net.minecraft.class_2350 pistonDir,
                                      CallbackInfoReturnable<Boolean> cir) {

        // If block is locked, prevent it from being pushed
        if (ModEvents.isBlockLocked(level, pos)) {
            // Setting a return value also cancels, so method_11484 returns false without running
            // its own checks.
            cir.setReturnValue(false);
        }
    }
}
