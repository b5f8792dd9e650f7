// Stand-in for Fabric Loader's FabricLoader (host stub, not part of the mod). The config folder is the system
// property fabric.configDir, by default run/config.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() { return Path.of(System.getProperty("fabric.configDir", "run/config")); }
}
