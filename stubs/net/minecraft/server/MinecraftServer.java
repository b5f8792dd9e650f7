// Stand-in for the game's MinecraftServer (host stub, not part of the mod): one overworld in a world folder, a task
// queue, players joining with or without a client, commands, and saving.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.SavedDataStorage;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final Commands commands = new Commands(new CommandBuildContext(), Commands.CommandSelection.DEDICATED);
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final List<ServerPlayer> players = new ArrayList<>();

    public MinecraftServer(Path worldFolder) {
        overworld = new ServerLevel(this, new SavedDataStorage(worldFolder.resolve("data")));
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return dimension == Level.OVERWORLD ? overworld : null; }

    public ServerLevel overworld() { return overworld; }

    public Commands getCommands() { return commands; }

    /** The console: an operator whose replies are printed. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, 4, message -> System.out.println(message.getString()));
    }

    public void execute(Runnable task) { tasks.add(task); }

    /** One server tick: queued tasks, then the level's entities, then the players' slots sent to their clients. */
    public void tickServer() {
        while (!tasks.isEmpty()) tasks.poll().run();
        overworld.tick();
        players.forEach(player -> player.connection.syncInventory());
    }

    /** A player joins; with a client, that client gets its copy of the level and its own player. */
    public ServerPlayer addPlayer(Minecraft client) {
        ServerPlayer player = new ServerPlayer(this, overworld);
        player.setPos(0.5, 64, 0.5);
        player.connection = new ServerGamePacketListenerImpl(player, client);
        players.add(player);
        overworld.addPlayer(player);
        if (client != null) {
            ClientLevel level = overworld.createClientMirror();
            Player local = new Player(level);
            local.setPos(player.getX(), player.getY(), player.getZ());
            level.addPlayer(local);
            client.level = level;
            client.player = local;
            client.gameMode = new MultiPlayerGameMode(client);
            client.setConnection(new ClientPacketListener(player));
            player.connection.syncInventory();
        }
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, payload -> ServerPlayNetworking.send(player, payload), this);
        return player;
    }

    /** A player leaves; its client is told it disconnected and drops its copy of the level. */
    public void disconnect(ServerPlayer player) {
        players.remove(player);
        overworld.removePlayer(player);
        Minecraft client = player.connection.client();
        if (client != null) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.getConnection(), client);
            overworld.dropClientMirror();
            client.setConnection(null);
            client.level = null;
            client.player = null;
        }
    }

    public void saveAll() { overworld.getDataStorage().saveAndJoin(); }
}
