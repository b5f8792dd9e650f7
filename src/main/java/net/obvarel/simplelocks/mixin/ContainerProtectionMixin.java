/*
 * Makes a locked container look empty and closed to any code that reaches it through the patched
 * methods. The nested UltimateContainerMixin patches RandomizableContainerBlockEntity so reads
 * give nothing and writes are dropped. ContainerInterfaceMixin patches two default methods of
 * Container so nothing may be placed. Every check asks ModEvents.isBlockLocked about the block
 * entity's level and position, and does nothing when the block entity has no level.
 */
package net.obvarel.simplelocks.mixin;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class ContainerProtectionMixin {

    @Mixin(RandomizableContainerBlockEntity.class)
    public static abstract class UltimateContainerMixin {
        @Inject(method = "isEmpty", at = @At("HEAD"), cancellable = true)
        private void simplelocks$onIsEmpty(CallbackInfoReturnable<Boolean> cir) {
            // The cast goes through Object because the mixin class is not a block entity in
            // source; at runtime this code runs inside the container itself.
            net.minecraft.world.level.block.entity.BlockEntity be = (net.minecraft.world.level.block.entity.BlockEntity) (Object) this;
            if (be.getLevel() != null && ModEvents.isBlockLocked(be.getLevel(), be.getBlockPos())) {
                // Reporting empty lets callers that check isEmpty first pass the container by,
                // whatever it really holds.
                cir.setReturnValue(true);
            }
        }

        @Inject(method = "removeItem(II)Lnet/minecraft/world/item/ItemStack;", at = @At("HEAD"), cancellable = true)
        private void simplelocks$onRemoveItem(int slot, int amount, CallbackInfoReturnable<ItemStack> cir) {
            net.minecraft.world.level.block.entity.BlockEntity be = (net.minecraft.world.level.block.entity.BlockEntity) (Object) this;
            if (be.getLevel() != null && ModEvents.isBlockLocked(be.getLevel(), be.getBlockPos())) {
                // Returning EMPTY in place of the removed stack means nothing leaves the
                // container, and the slot keeps its real contents.
                cir.setReturnValue(ItemStack.EMPTY);
            }
        }

        @Inject(method = "removeItemNoUpdate(I)Lnet/minecraft/world/item/ItemStack;", at = @At("HEAD"), cancellable = true)
        private void simplelocks$onRemoveItemNoUpdate(int slot, CallbackInfoReturnable<ItemStack> cir) {
            net.minecraft.world.level.block.entity.BlockEntity be = (net.minecraft.world.level.block.entity.BlockEntity) (Object) this;
            if (be.getLevel() != null && ModEvents.isBlockLocked(be.getLevel(), be.getBlockPos())) {
                cir.setReturnValue(ItemStack.EMPTY);
            }
        }

        @Inject(method = "getItem", at = @At("HEAD"), cancellable = true)
        private void simplelocks$onGetItem(int slot, CallbackInfoReturnable<ItemStack> cir) {
            net.minecraft.world.level.block.entity.BlockEntity be = (net.minecraft.world.level.block.entity.BlockEntity) (Object) this;
            if (be.getLevel() != null && ModEvents.isBlockLocked(be.getLevel(), be.getBlockPos())) {
                // Reads return EMPTY too, so callers cannot see the stored items, though those
                // items stay untouched.
                cir.setReturnValue(ItemStack.EMPTY);
            }
        }

        @Inject(method = "setItem", at = @At("HEAD"), cancellable = true)
        private void simplelocks$onSetItem(int slot, ItemStack stack, CallbackInfo ci) {
            net.minecraft.world.level.block.entity.BlockEntity be = (net.minecraft.world.level.block.entity.BlockEntity) (Object) this;
            if (be.getLevel() != null && ModEvents.isBlockLocked(be.getLevel(), be.getBlockPos())) {
                // Cancelling skips the write, so the slot keeps its old stack, and the caller gets
                // no signal that the write was refused.
                ci.cancel();
            }
        }
    }

    /**
     * As an interface mixin, these checks live in Container's default methods, so they run only
     * for implementations that do not override canPlaceItem or getMaxStackSize.
     */
    @Mixin(Container.class)
    public interface ContainerInterfaceMixin {
        @Inject(method = "canPlaceItem", at = @At("HEAD"), cancellable = true)
        default void simplelocks$onCanPlaceItem(int index, ItemStack stack,
                CallbackInfoReturnable<Boolean> cir) {
            // Containers that are not block entities have no block position to look up, so they
            // pass through unchanged.
            if (this instanceof net.minecraft.world.level.block.entity.BlockEntity be) {
                if (be.getLevel() != null && ModEvents.isBlockLocked(be.getLevel(), be.getBlockPos())) {
                    cir.setReturnValue(false);
                }
            }
        }

        @Inject(method = "getMaxStackSize", at = @At("HEAD"), cancellable = true)
        default void simplelocks$onGetMaxStackSize(CallbackInfoReturnable<Integer> cir) {
            if (this instanceof net.minecraft.world.level.block.entity.BlockEntity be) {
                if (be.getLevel() != null && ModEvents.isBlockLocked(be.getLevel(), be.getBlockPos())) {
                    // A maximum stack size of 0 means no slot can take even one item while the
                    // lock holds.
                    cir.setReturnValue(0);
                }
            }
        }
    }
}
