// Stand-in for Fabric Loader's launcher and the game's dedicated server console (host stub, not part of the mod).
// It reads fabric.mod.json from the classpath, runs each main and client entrypoint, opens a server on the world
// folder (system property simplelocks.world, by default run/world) and runs each console line as an operator's
// command until "stop", which saves and ends.
package net.fabricmc.loader.impl.launch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
    private static boolean started;

    /** Runs the mod's entrypoints once per process, as the loader does at game start. */
    public static synchronized void bootstrap() {
        if (started) return;
        started = true;
        try {
            JsonObject mod = JsonParser.parseReader(new InputStreamReader(resource("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            Language.load(resource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json"));
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) create(name.getAsString())).onInitialize();
            }
            new Minecraft();
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an entrypoint", e);
        }
    }

    private static InputStream resource(String path) {
        InputStream in = Launcher.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new IllegalStateException("Missing " + path + " on the classpath");
        return in;
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public static void main(String[] args) throws IOException {
        bootstrap();
        MinecraftServer server = new MinecraftServer(Path.of(System.getProperty("simplelocks.world", "run/world")));
        System.out.println("Server started. Type a command, or stop to save and end.");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            if (!line.isBlank()) server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.trim());
            server.tickServer();
        }
        server.saveAll();
        System.out.println("Server stopped.");
    }
}
