// Stand-in for Fabric API's BlockApiCacheImpl (host stub, not part of the mod).
package net.fabricmc.fabric.impl.lookup.block;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiCache;
import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockApiCacheImpl<A, C> implements BlockApiCache<A, C> {
    private final BlockApiLookupImpl<A, C> lookup;
    private final ServerLevel level;
    private final BlockPos pos;

    public BlockApiCacheImpl(BlockApiLookupImpl<A, C> lookup, ServerLevel level, BlockPos pos) {
        this.lookup = lookup;
        this.level = level;
        this.pos = pos;
    }

    @Override
    public BlockApiLookup<A, C> getLookup() { return lookup; }

    @Override
    public ServerLevel getLevel() { return level; }

    @Override
    public BlockPos getPos() { return pos; }

    /**
     * A null state is passed on as it is, where Fabric API's cache reads the state from the level.
     */
    public A find(BlockState state, C context) {
        return lookup.find(level, pos, state, level.getBlockEntity(pos), context);
    }
}
