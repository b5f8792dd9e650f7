package net.obvarel.simplelocks.mixin;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_4970;
import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to cancel neighbor updates for locked blocks on the server.
 */
@Mixin(class_4970.class_4971.class)
public abstract class BlockStateBaseMixin {

    /**
     * Injected at HEAD so the lock check runs before any of the original method's work;
     * cancellable is required for ci.cancel() to be allowed.
     */
    @Inject(
        method = "method_26181",
        at = @At("HEAD"),
        cancellable = true
    )
    private void onNeighborChanged(
            class_1937 level, class_2338 pos,
            class_2248 block,
            class_2338 fromPos, boolean isMoving,
            CallbackInfo ci) {

        // Only block on server side
        if (!level.field_9236) {
            if (ModEvents.isBlockLocked(level, pos)) {
                // Cancelling at HEAD skips the whole original method for this position.
                ci.cancel();
            }
        }
    }
}
