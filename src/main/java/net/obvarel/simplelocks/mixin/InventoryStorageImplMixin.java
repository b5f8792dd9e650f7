/*
 * Makes InventoryStorageImpl.of return Storage.empty() instead of wrapping the inventory when it
 * is a class_2586 at a position ModEvents.isBlockLocked reports locked, so transfer code sees
 * nothing to move. Other inventories, or those with a null method_10997(), are wrapped as usual.
 */
package net.obvarel.simplelocks.mixin;

import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_1263;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Hook into InventoryStorageImpl.of() which wraps an inventory into a Storage
@SuppressWarnings("UnstableApiUsage")
@Mixin(targets = "net/fabricmc/fabric/impl/transfer/item/InventoryStorageImpl")
public class InventoryStorageImplMixin {
    /**
     * The side argument is never consulted, so a locked block is closed from every side alike.
     */
    @Inject(method = "of", at = @At("HEAD"), cancellable = true)
    private static void simplelocks$onOfInventory(class_1263 inventory, class_2350 side, CallbackInfoReturnable<Object> cir) {
        if ((Object) inventory instanceof class_2586 be && be.method_10997() != null) {
            if (ModEvents.isBlockLocked(be.method_10997(), be.method_11016()) ) {
                cir.setReturnValue(Storage.empty());
            }
        }
    }
}
