package net.obvarel.simplelocks.mixin;

import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(net.minecraft.class_2346.class)
public class FallingBlockMixin {

    /**
     * Injecting at HEAD means a cancel skips the whole method_9588 body for this call. If the
     * position is not locked, the original logic runs unchanged.
     */
    @Inject(method = "method_9588", at = @At("HEAD"), cancellable = true)
    private void onTick(net.minecraft.class_2680 state, net.minecraft.class_3218 level, net.minecraft.class_2338 pos,
                        net.minecraft.class_5819 random, CallbackInfo ci) {

        // If the block directly above is locked, prevent this block from falling
        if (ModEvents.isBlockLocked(level, pos.method_10084())) {
            ci.cancel();
        }
    }
}
