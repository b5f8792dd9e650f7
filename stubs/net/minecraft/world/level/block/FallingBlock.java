// Stand-in for the game's FallingBlock (host stub, not part of the mod): on its tick it falls into air below.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlock extends Block {
    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (level.getBlockState(pos.below()).isAir()) {
            level.removeBlock(pos, false);
            level.setBlockAndUpdate(pos.below(), state);
        }
    }
}
