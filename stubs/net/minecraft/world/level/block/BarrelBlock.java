// Stand-in for the game's BarrelBlock (host stub, not part of the mod).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class BarrelBlock extends ContainerBlock {
    public BarrelBlock() { super(27, BlockStateProperties.FACING); }
}
