/*
 * Makes a locked class_2621 container look empty and refuse changes. Each of the five head
 * injections casts this to class_2586, checks that method_10997() is non-null and that
 * ModEvents.isBlockLocked reports method_11016() locked, and if so short-circuits the call. Reads
 * and removals return class_1799.field_8037, method_5442 returns true, and method_5447 is
 * cancelled. The slot argument is never inspected, so every slot is treated alike, and containers
 * that are unlocked or have a null method_10997() behave normally.
 */
package net.obvarel.simplelocks.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_2586;
import net.minecraft.class_2621;
import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2621.class)
public abstract class UltimateContainerMixin {

    @Inject(method = "method_5442", at = @At("HEAD"), cancellable = true)
    private void simplelocks$onIsEmpty(CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object compiles because this class only exists merged into class_2621
        // at runtime, and it relies on class_2621 being a class_2586.
        class_2586 be = (class_2586) (Object) this;
        if (be.method_10997() != null && ModEvents.isBlockLocked(be.method_10997(), be.method_11016())) {
            // Return true for isEmpty to prevent hopper extraction
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "method_5434", at = @At("HEAD"), cancellable = true)
    private void simplelocks$onRemoveItem(int slot, int count, CallbackInfoReturnable<class_1799> cir) {
        class_2586 be = (class_2586) (Object) this;
        if (be.method_10997() != null && ModEvents.isBlockLocked(be.method_10997(), be.method_11016())) {
            // Return empty stack to prevent removal (e.g., by hoppers)
            cir.setReturnValue(class_1799.field_8037);
        }
    }

    /**
     * Guarded alongside method_5434, so removal through either method returns
     * class_1799.field_8037 and the original body never runs, leaving the slot's contents in
     * place.
     */
    @Inject(method = "method_5441", at = @At("HEAD"), cancellable = true)
    private void simplelocks$onRemoveItemNoUpdate(int slot, CallbackInfoReturnable<class_1799> cir) {
        class_2586 be = (class_2586) (Object) this;
        if (be.method_10997() != null && ModEvents.isBlockLocked(be.method_10997(), be.method_11016())) {
            cir.setReturnValue(class_1799.field_8037);
        }
    }

    @Inject(method = "method_5438", at = @At("HEAD"), cancellable = true)
    private void simplelocks$onGetItem(int slot, CallbackInfoReturnable<class_1799> cir) {
        class_2586 be = (class_2586) (Object) this;
        if (be.method_10997() != null && ModEvents.isBlockLocked(be.method_10997(), be.method_11016())) {
            // Return empty stack so hoppers don't see items to extract
            cir.setReturnValue(class_1799.field_8037);
        }
    }

    /**
     * Cancelling a void method just returns early: the stack argument is not stored and the caller
     * gets no signal that the write was dropped.
     */
    @Inject(method = "method_5447", at = @At("HEAD"), cancellable = true)
    private void simplelocks$onSetItem(int slot, class_1799 stack, CallbackInfo ci) {
        class_2586 be = (class_2586) (Object) this;
        if (be.method_10997() != null && ModEvents.isBlockLocked(be.method_10997(), be.method_11016())) {
            // Cancel setting items (prevents hopper insertion)
            ci.cancel();
        }
    }
}
