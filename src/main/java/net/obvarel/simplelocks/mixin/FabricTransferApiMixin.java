/*
 * Hides a locked block's storage from Fabric's API lookup and transfer layers. Three mixins patch
 * Fabric's internal implementation classes, named by string, at the head of their lookup methods.
 * A locked position yields Storage.empty() when the requested API is Storage and null for any
 * other API. A Container that is a locked block entity is wrapped as empty storage. Unlocked
 * blocks, and block entities without a level, fall through to Fabric's normal result.
 */
package net.obvarel.simplelocks.mixin;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiCache;
import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class FabricTransferApiMixin {

    @Mixin(targets = "net.fabricmc.fabric.impl.lookup.block.BlockApiLookupImpl")
    public static class BlockApiLookupImplMixin {
        @Inject(method = "find", at = @At("HEAD"), cancellable = true)
        private void simplelocks$onFindApiFull(Level world, BlockPos pos, BlockState state, BlockEntity blockEntity,
                Object context, CallbackInfoReturnable<Object> cir) {
            if (world != null && ModEvents.isBlockLocked(world, pos)) {
                // If the requested API is Storage, return empty storage; otherwise nothing
                BlockApiLookup<?, ?> lookup = (BlockApiLookup<?, ?>) (Object) this;
                // Fabric's item and fluid lookups both use Storage as their API class, so each
                // gets a storage with nothing to extract or insert.
                if (lookup.apiClass() == Storage.class) {
                    cir.setReturnValue(Storage.empty());
                } else {
                    cir.setReturnValue(null);
                }
            }
        }
    }

    @Mixin(targets = "net.fabricmc.fabric.impl.lookup.block.BlockApiCacheImpl")
    public static class BlockApiCacheImplMixin {
        @Inject(method = "find", at = @At("HEAD"), cancellable = true)
        private void simplelocks$onCacheFind(BlockState state, Object context,
                CallbackInfoReturnable<Object> cir) {
            // A cache is bound to one level and position, so the lock is checked there rather than
            // from the arguments.
            BlockApiCache<?, ?> cache = (BlockApiCache<?, ?>) (Object) this;
            if (cache.getLevel() != null && ModEvents.isBlockLocked(cache.getLevel(), cache.getPos())) {
                if (cache.getLookup().apiClass() == Storage.class) {
                    cir.setReturnValue(Storage.empty());
                } else {
                    cir.setReturnValue(null);
                }
            }
        }
    }

    @Mixin(targets = "net.fabricmc.fabric.impl.transfer.item.InventoryStorageImpl")
    public static class InventoryStorageImplMixin {
        /**
         * This static factory wraps a Container as storage. Answering here also covers code that
         * wraps a container directly instead of going through a lookup.
         */
        @Inject(method = "of", at = @At("HEAD"), cancellable = true)
        private static void simplelocks$onOfInventory(Container inventory, Direction side,
                CallbackInfoReturnable<Object> cir) {
            if (inventory instanceof BlockEntity be) {
                if (be.getLevel() != null && ModEvents.isBlockLocked(be.getLevel(), be.getBlockPos())) {
                    cir.setReturnValue(Storage.empty());
                }
            }
        }
    }
}
