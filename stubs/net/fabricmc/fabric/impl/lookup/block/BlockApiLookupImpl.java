// Stand-in for Fabric API's BlockApiLookupImpl (host stub, not part of the mod): no mod here provides an API, so a
// find answers null.
package net.fabricmc.fabric.impl.lookup.block;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockApiLookupImpl<A, C> implements BlockApiLookup<A, C> {
    private final Class<A> apiClass;

    public BlockApiLookupImpl(Class<A> apiClass) { this.apiClass = apiClass; }

    @Override
    public Class<A> apiClass() { return apiClass; }

    public A find(Level world, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) { return null; }
}
