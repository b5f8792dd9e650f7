// Stand-in for Fabric API's BlockApiLookup (host stub, not part of the mod).
package net.fabricmc.fabric.api.lookup.v1.block;

public interface BlockApiLookup<A, C> {
    Class<A> apiClass();
}
