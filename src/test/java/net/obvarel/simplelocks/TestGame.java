/*
 * Test fixture that starts the mod once, when the class is first used, with Fabric's config
 * directory pointed into a temporary folder. Each instance then builds a server in its own
 * temporary world folder and joins one player through a client. Helpers place blocks, fill the
 * main hand and right-click block faces, each action followed by one server tick and one client
 * tick. Further helpers attach and lock locks, find a lock by the block it sits on, and read
 * overlay messages.
 */
package net.obvarel.simplelocks;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.obvarel.simplelocks.entity.LockEntity;
import net.obvarel.simplelocks.state.SimpleLocksState;

/** The mod started once per test run, then a fresh server with one player and their client per test. */
public final class TestGame {
    /**
     * Static initializers run in textual order, so ROOT must be declared above the static block
     * that uses it.
     */
    public static final Path ROOT = temp("simplelocks-test");

    static {
        // Set before bootstrap, so the mod's config is written to the temporary folder from the
        // first start.
        System.setProperty("fabric.configDir", ROOT.resolve("config").toString());
        Launcher.bootstrap();
    }

    public final Path world;
    public final MinecraftServer server;
    /**
     * Created before the constructor body runs, because server.addPlayer needs it.
     */
    public final Minecraft client = new Minecraft();
    public final ServerPlayer serverPlayer;

    /**
     * Each default instance gets a new, empty world folder.
     */
    public TestGame() { this(temp("world")); }

    public TestGame(Path world) {
        this.world = world;
        server = new MinecraftServer(world);
        serverPlayer = server.addPlayer(client);
    }

    /**
     * Wraps IOException in an unchecked exception so the method can be used in a static field
     * initializer.
     */
    public static Path temp(String prefix) {
        try {
            return Files.createTempDirectory(prefix);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ServerLevel level() { return server.overworld(); }

    public Player player() { return client.player; }

    /**
     * Settings live in the server's saved state, so changes apply only to this game's server.
     */
    public SimpleLocksState settings() { return SimpleLocksState.getServerState(server); }

    /**
     * Each step ticks the server and then the client. Passing 0 does nothing.
     */
    public void tick(int times) {
        for (int i = 0; i < times; i++) {
            server.tickServer();
            client.tick();
        }
    }

    public BlockState place(BlockPos pos, Block block) {
        level().setBlockAndUpdate(pos, block.defaultBlockState());
        return level().getBlockState(pos);
    }

    /** Puts a stack in the player's main hand, as /give would. */
    public ItemStack hold(Item item, int count) { return hold(new ItemStack(item, count)); }

    /**
     * syncInventory sends the change to the client so both sides hold the same item. The same
     * stack object is returned.
     */
    public ItemStack hold(ItemStack stack) {
        serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, stack);
        serverPlayer.connection.syncInventory();
        return stack;
    }

    /**
     * Read from the server's copy of the player.
     */
    public ItemStack held() { return serverPlayer.getMainHandItem(); }

    /** A right click on a block face, then a tick. */
    public InteractionResult use(BlockPos pos, Direction face) {
        // Aims at the block's centre. The click goes through the client's game mode, and the tick
        // lets the server act on it.
        Vec3 hit = new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        InteractionResult result = client.gameMode.useItemOn(player(), InteractionHand.MAIN_HAND, new BlockHitResult(hit, face, pos, false));
        tick(1);
        return result;
    }

    /** Sneaks, as a player must to use an item on a chest or door, and uses a lock item on the block's face. */
    public LockEntity lock(Item lockItem, BlockPos pos, Direction face) {
        hold(lockItem, 1);
        player().setShiftKeyDown(true);
        use(pos, face);
        // Sneaking is released afterwards so later uses are plain clicks. The result is null if no
        // lock ended up on the block.
        player().setShiftKeyDown(false);
        return lockOn(pos);
    }

    /** Locks a placed lock with a fresh key. */
    public ItemStack lockWith(Item key, BlockPos pos) {
        hold(key, 1);
        // Always uses the UP face, whichever face the lock is on.
        use(pos, Direction.UP);
        return held();
    }

    public LockEntity lockOn(BlockPos attached) {
        // Searches the whole box and returns the first lock attached to that block, or null.
        return level().getEntitiesOfClass(LockEntity.class, everywhere()).stream()
                .filter(lock -> lock.getAttachedBlockPos().equals(attached)).findFirst().orElse(null);
    }

    /**
     * Plus and minus one million blocks covers every position the tests use.
     */
    public static AABB everywhere() { return new AABB(-1e6, -1e6, -1e6, 1e6, 1e6, 1e6); }

    /** What the player's screen showed as overlay messages, cleared after reading. */
    public List<String> messages() {
        List<String> shown = player().overlayMessages.stream().map(Component::getString).toList();
        // Cleared after reading, so the next call sees only newer messages. The returned list
        // cannot be modified.
        player().overlayMessages.clear();
        return shown;
    }

    public static String text(String key) { return Component.translatable(key).getString(); }
}
