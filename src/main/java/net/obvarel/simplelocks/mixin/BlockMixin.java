package net.obvarel.simplelocks.mixin;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4970.class)
public abstract class BlockMixin {
    /**
     * Cancelling at HEAD skips the whole neighbor update, but only when level.field_9236 is false
     * and the position is locked.
     */
    @Inject(method = "method_9612", at = @At("HEAD"), cancellable = true)
    private void onNeighborChanged(class_2680 state, class_1937 level, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify, CallbackInfo ci) {
        if (!level.field_9236 && ModEvents.isBlockLocked(level, pos)) {
            ci.cancel();
        }
    }
}
