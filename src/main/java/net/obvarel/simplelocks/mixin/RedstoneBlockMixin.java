package net.obvarel.simplelocks.mixin;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2349;
import net.minecraft.class_2533;
import net.minecraft.class_2680;
import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// These blocks override the neighbor-update method, so the base hook in BlockMixin does not reach them
@Mixin({class_2323.class, class_2533.class, class_2349.class})
public class RedstoneBlockMixin {
    // The condition matches BlockMixin's. Both hooks must keep the same checks, or these three
    // block types would react to locks differently from other blocks.
    @Inject(method = "method_9612", at = @At("HEAD"), cancellable = true)
    private void simplelocks$onNeighborChanged(class_2680 state, class_1937 level, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify, CallbackInfo ci) {
        if (!level.field_9236 && ModEvents.isBlockLocked(level, pos)) {
            ci.cancel();
        }
    }
}
