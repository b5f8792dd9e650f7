// Stand-in for the game's EnderChestBlock (host stub, not part of the mod).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class EnderChestBlock extends ContainerBlock {
    public EnderChestBlock() { super(0, BlockStateProperties.HORIZONTAL_FACING); }
}
