/*
 * Stops a chest's open and close handling while its position is locked. At the head of
 * ChestBlockEntity's startOpen and stopOpen, each injection asks ModEvents.isBlockLocked about the
 * chest's level and position, and cancels the vanilla body when the answer is yes.
 */
package net.obvarel.simplelocks.mixin;

import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChestBlockEntity.class)
public class ChestBlockEntityMixin {
    @Inject(method = "startOpen", at = @At("HEAD"), cancellable = true)
    private void onStartOpen(ContainerUser user, CallbackInfo ci) {
        ChestBlockEntity chest = (ChestBlockEntity) (Object) this;
        // A chest with no level is left alone, since the lock lookup needs one. stopOpen uses the
        // same test, so opens and closes are skipped together while the lock state holds.
        if (chest.getLevel() != null && ModEvents.isBlockLocked(chest.getLevel(), chest.getBlockPos())) {
            ci.cancel();
        }
    }

    @Inject(method = "stopOpen", at = @At("HEAD"), cancellable = true)
    private void onStopOpen(ContainerUser user, CallbackInfo ci) {
        ChestBlockEntity chest = (ChestBlockEntity) (Object) this;
        if (chest.getLevel() != null && ModEvents.isBlockLocked(chest.getLevel(), chest.getBlockPos())) {
            ci.cancel();
        }
    }
}
