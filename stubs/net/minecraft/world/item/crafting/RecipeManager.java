// Stand-in for the game's RecipeManager (host stub, not part of the mod): loads a recipe file from the classpath
// through the serializer its "type" names.
package net.minecraft.world.item.crafting;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class RecipeManager {
    public static Recipe<?> load(Identifier id) {
        String path = "data/" + id.getNamespace() + "/recipe/" + id.getPath() + ".json";
        InputStream in = RecipeManager.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new IllegalArgumentException("No recipe file " + path);
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString()));
        if (serializer == null) throw new IllegalArgumentException("Unknown recipe type " + json.get("type"));
        return serializer.codec().decode(json);
    }
}
