// Stand-in (host stub, not part of the mod): the shared part of the game's container blocks, whose use opens them.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public class ContainerBlock extends Block {
    private final int size;

    public ContainerBlock(int size, Property<?>... properties) {
        super(properties);
        this.size = size;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return size == 0 ? null : new RandomizableContainerBlockEntity(pos, state, size);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Returns success without opening any menu or touching the block entity, where the game's
        // container blocks open their menu.
        return InteractionResult.SUCCESS;
    }
}
