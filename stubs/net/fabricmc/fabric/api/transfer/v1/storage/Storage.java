// Stand-in for Fabric API's Storage (host stub, not part of the mod).
package net.fabricmc.fabric.api.transfer.v1.storage;

public interface Storage<T> {
    Storage<?> EMPTY = new Storage<>() { };

    @SuppressWarnings("unchecked")
    static <T> Storage<T> empty() { return (Storage<T>) EMPTY; }
}
