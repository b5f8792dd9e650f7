// Stand-in for Fabric API's BlockApiCache (host stub, not part of the mod).
package net.fabricmc.fabric.api.lookup.v1.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public interface BlockApiCache<A, C> {
    BlockApiLookup<A, C> getLookup();

    ServerLevel getLevel();

    BlockPos getPos();
}
