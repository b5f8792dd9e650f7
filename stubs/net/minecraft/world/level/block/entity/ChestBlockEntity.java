// Stand-in for the game's ChestBlockEntity (host stub, not part of the mod): counts who has the lid open.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends RandomizableContainerBlockEntity {
    private int openCount;

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(pos, state, 27); }

    public void startOpen(ContainerUser user) { openCount++; }

    public void stopOpen(ContainerUser user) { openCount = Math.max(0, openCount - 1); }

    public int getOpenCount() { return openCount; }
}
