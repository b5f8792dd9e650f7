// Stand-in for the game's DispenserBlock (host stub, not part of the mod).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class DispenserBlock extends ContainerBlock {
    public DispenserBlock() { super(9, BlockStateProperties.FACING); }
}
