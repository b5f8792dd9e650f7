/*
 * Keeps locked blocks, and blocks that ModEvents.isSupportingLockedBlock reports, from being
 * destroyed by explosions. At the head of shouldBlockExplode the answer is forced to false for
 * them; every other block gets the original calculation.
 */
package net.obvarel.simplelocks.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.EntityBasedExplosionDamageCalculator;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.SimpleExplosionDamageCalculator;
import net.minecraft.world.level.block.state.BlockState;
import net.obvarel.simplelocks.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The base calculator and both subclasses are listed so each one carries its own copy of the
 * check, which also covers subclass versions of shouldBlockExplode.
 */
@Mixin({ ExplosionDamageCalculator.class, EntityBasedExplosionDamageCalculator.class,
        SimpleExplosionDamageCalculator.class })
public class ExplosionMixin {
    @Inject(method = "shouldBlockExplode", at = @At("HEAD"), cancellable = true)
    private void simplelocks$preventLockedBlockExplosion(Explosion explosion, BlockGetter blockGetter, BlockPos pos,
            BlockState state,
            float explosionPower, CallbackInfoReturnable<Boolean> cir) {
        // The lock lookups need a Level, so block getters of other kinds are not filtered.
        if (blockGetter instanceof Level level) {
            if (ModEvents.isBlockLocked(level, pos) || ModEvents.isSupportingLockedBlock(level, pos)) {
                cir.setReturnValue(false);
            }
        }
    }
}
