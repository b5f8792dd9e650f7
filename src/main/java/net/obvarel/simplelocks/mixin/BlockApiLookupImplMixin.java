/*
 * Cancels Fabric's BlockApiLookupImpl.find at its start whenever ModEvents.isBlockLocked reports
 * the queried position locked, so callers get an absent API instead of the registered provider.
 * Storage lookups get Storage.empty() and every other API gets null; unlocked positions run the
 * normal lookup.
 */
package net.obvarel.simplelocks.mixin;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@SuppressWarnings("UnstableApiUsage")
@Mixin(targets = "net/fabricmc/fabric/impl/lookup/block/BlockApiLookupImpl")
public class BlockApiLookupImplMixin {
    // Hook into the full find() so locked blocks expose no API to block lookups.
    @Inject(method = "find", at = @At("HEAD"), cancellable = true)
    private void simplelocks$onFindApiFull(class_1937 world, class_2338 pos, class_2680 state, class_2586 blockEntity, Object context, CallbackInfoReturnable<Object> cir) {
        // A null world skips the lock check and lets the normal lookup run, so isBlockLocked is
        // only called with a non-null world.
        if (world != null && ModEvents.isBlockLocked(world, pos)) {
            // Return empty storage for Storage API compatibility, null for other APIs
            BlockApiLookup<?, ?> lookup = (BlockApiLookup<?, ?>) (Object) this;
            // The class is compared by identity, so a lookup for any other class, even a Storage
            // subtype, gets null.
            if (lookup.apiClass() == Storage.class) {
                cir.setReturnValue(Storage.empty());
            } else {
                cir.setReturnValue(null);
            }
        }
    }
}
