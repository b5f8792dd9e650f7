package net.obvarel.simplelocks.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.loader.api.FabricLoader;
import net.obvarel.simplelocks.SimpleLocks;

/**
 * simplelocks.json in Fabric's config folder. lockable_blocks lists the ids of blocks that can be
 * locked beside the built-in ones; active_lockable_blocks is the list in use, which a client takes
 * from the server it is connected to.
 */
public class SimpleLocksConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static SimpleLocksConfig instance = new SimpleLocksConfig();

    public List<String> lockable_blocks = new ArrayList<>();
    public transient Set<String> active_lockable_blocks = new HashSet<>();

    public static SimpleLocksConfig get() {
        return instance;
    }

    /**
     * Reads the file, or writes it with the defaults when there is none.
     */
    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("simplelocks.json");
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    SimpleLocksConfig read = GSON.fromJson(reader, SimpleLocksConfig.class);
                    instance = read != null ? read : new SimpleLocksConfig();
                }
            } else {
                instance = new SimpleLocksConfig();
                Files.createDirectories(file.getParent());
                Files.writeString(file, GSON.toJson(instance));
            }
        } catch (IOException | JsonParseException e) {
            SimpleLocks.LOGGER.error("Could not load {}, using the defaults", file, e);
            instance = new SimpleLocksConfig();
        }
        instance.active_lockable_blocks = new HashSet<>(instance.lockable_blocks);
    }
}
