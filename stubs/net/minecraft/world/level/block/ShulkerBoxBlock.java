// Stand-in for the game's ShulkerBoxBlock (host stub, not part of the mod).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class ShulkerBoxBlock extends ContainerBlock {
    public ShulkerBoxBlock() { super(27, BlockStateProperties.FACING); }
}
