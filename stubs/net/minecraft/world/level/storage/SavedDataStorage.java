// Stand-in for the game's SavedDataStorage (host stub, not part of the mod): saved data as JSON files in the world's
// data folder, loaded through each type's codec and written back when dirty.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class SavedDataStorage {
    private final Path dataFolder;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public SavedDataStorage(Path dataFolder) { this.dataFolder = dataFolder; }

    private Path file(SavedDataType<?> type) {
        return dataFolder.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            Path file = file(type);
            if (!Files.exists(file)) return type.constructor().get();
            try {
                // The type's dataFixType is never applied, so files decode as written; the game
                // first upgrades old saved data through its data fixers.
                return type.codec().decode(JsonParser.parseString(Files.readString(file)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void saveAndJoin() {
        cache.forEach((type, data) -> {
            if (!data.isDirty()) return;
            try {
                Files.createDirectories(file(type).getParent());
                Files.writeString(file(type), ((SavedDataType<SavedData>) type).codec().encode(data).toString());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }
}
