// Stand-in for the game's PistonBaseBlock (host stub, not part of the mod).
package net.minecraft.world.level.block.piston;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class PistonBaseBlock extends Block {
    public PistonBaseBlock() { super(BlockStateProperties.FACING); }

    /** As in the game, a block that holds a block entity is not pushed. */
    public static boolean isPushable(BlockState state, Level level, BlockPos pos, Direction direction, boolean canBreak, Direction pistonDir) {
        return level.getBlockEntity(pos) == null;
    }
}
