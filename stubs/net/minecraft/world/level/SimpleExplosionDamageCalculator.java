// Stand-in for the game's SimpleExplosionDamageCalculator (host stub, not part of the mod).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SimpleExplosionDamageCalculator extends ExplosionDamageCalculator {
    private final boolean explodesBlocks;

    public SimpleExplosionDamageCalculator(boolean explodesBlocks) { this.explodesBlocks = explodesBlocks; }

    @Override
    public boolean shouldBlockExplode(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, float power) {
        return explodesBlocks;
    }
}
