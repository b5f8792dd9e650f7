/*
 * Patches two default methods of class_1263 so a locked block entity refuses items. When the
 * implementing object is a class_2586 with a non-null method_10997() and a locked method_11016()
 * position, method_5437 answers false and method_5444 answers 0. Implementors that override either
 * method run their own body and skip this check.
 */
package net.obvarel.simplelocks.mixin;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2586;
import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Mixin for Inventory/Container's default methods
@Mixin(class_1263.class)
public interface ContainerInterfaceMixin {
    @Inject(method = "method_5437", at = @At("HEAD"), cancellable = true)
    default void simplelocks$onCanPlaceItem(int slot, class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        // The pattern match also filters: containers that are not class_2586, or whose
        // method_10997() is null, fall through to the default body.
        if (this instanceof class_2586 be && be.method_10997() != null && ModEvents.isBlockLocked(be.method_10997(), be.method_11016())) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "method_5444", at = @At("HEAD"), cancellable = true)
    default void simplelocks$onGetMaxStackSize(CallbackInfoReturnable<Integer> cir) {
        if (this instanceof class_2586 be && be.method_10997() != null && ModEvents.isBlockLocked(be.method_10997(), be.method_11016())) {
            cir.setReturnValue(0);
        }
    }
}
