// Stand-in for the game's HopperBlock (host stub, not part of the mod).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class HopperBlock extends ContainerBlock {
    public HopperBlock() { super(5, BlockStateProperties.FACING_HOPPER); }
}
