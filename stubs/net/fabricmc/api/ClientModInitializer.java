// Stand-in for Fabric Loader's ClientModInitializer (host stub, not part of the mod).
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
