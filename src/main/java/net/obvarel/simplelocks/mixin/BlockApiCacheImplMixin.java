package net.obvarel.simplelocks.mixin;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiCache;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_2680;
import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@SuppressWarnings("UnstableApiUsage")
@Mixin(targets = "net/fabricmc/fabric/impl/lookup/block/BlockApiCacheImpl")
public class BlockApiCacheImplMixin {
    // Hook into the Fabric API block cache lookup so automation that queries blocks
    // through a BlockApiCache also sees locked blocks as unavailable.
    @Inject(method = "find", at = @At("HEAD"), cancellable = true)
    private void simplelocks$onCacheFind(class_2680 state, Object context, CallbackInfoReturnable<Object> cir) {
        // The cast through Object is needed because the mixin class itself does not implement
        // BlockApiCache; at runtime this is the target instance.
        BlockApiCache<?, ?> cache = (BlockApiCache<?, ?>) (Object) this;

        // With no world there is nothing to check a lock against, so the original find runs
        // unchanged.
        if (cache.getWorld() != null && ModEvents.isBlockLocked(cache.getWorld(), cache.getPos())) {
            // Return empty storage for Storage API compatibility, null for other APIs
            if (cache.getLookup().apiClass() == Storage.class) {
                cir.setReturnValue(Storage.empty());
            } else {
                cir.setReturnValue(null);
            }
        }
    }
}
