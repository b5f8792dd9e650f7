// Stand-in for Fabric Loader's ModInitializer (host stub, not part of the mod).
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
