// Stand-in for the game's EntityBasedExplosionDamageCalculator (host stub, not part of the mod).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class EntityBasedExplosionDamageCalculator extends ExplosionDamageCalculator {
    private final Entity source;

    public EntityBasedExplosionDamageCalculator(Entity source) { this.source = source; }

    @Override
    public boolean shouldBlockExplode(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, float power) {
        // Unlike the game, asks whether source is alive, not source.shouldBlockExplode.
        return source.isAlive() && super.shouldBlockExplode(explosion, level, pos, state, power);
    }
}
