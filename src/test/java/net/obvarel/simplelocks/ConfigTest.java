/*
 * Tests simplelocks.json handling through TestGame. Writing JSON and reloading changes which
 * blocks accept a lock, and a deleted file is recreated with an empty list. A joining client takes
 * the server's active set and falls back to its own list on disconnect. configure writes the file
 * and reloads it. The AfterEach reset to an empty object keeps one test's list from carrying into
 * the next, since the config lives in a static instance.
 */
package net.obvarel.simplelocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.obvarel.simplelocks.config.SimpleLocksConfig;
import net.obvarel.simplelocks.item.ModItems;

class ConfigTest {
    private static final Path FILE = TestGame.ROOT.resolve("config").resolve("simplelocks.json");

    private static void configure(String json) throws IOException {
        Files.writeString(FILE, json);
        SimpleLocksConfig.load();
    }

    @AfterEach
    void defaults() throws IOException {
        configure("{}");
    }

    @Test
    void configListMakesMoreBlocksLockableAndAMissingFileIsWritten() throws IOException {
        TestGame game = new TestGame();
        BlockPos table = new BlockPos(2, 64, 2);
        game.place(table, Blocks.CRAFTING_TABLE);
        // A crafting table is not lockable by default, so lock returns null.
        assertNull(game.lock(ModItems.IRON_LOCK, table, Direction.WEST));

        configure("{\"lockable_blocks\": [\"minecraft:crafting_table\"]}");
        assertEquals(Direction.WEST, game.lock(ModItems.IRON_LOCK, table, Direction.WEST).getDirection());

        // With the file gone, load takes its write-defaults branch.
        Files.delete(FILE);
        SimpleLocksConfig.load();
        assertTrue(SimpleLocksConfig.get().active_lockable_blocks.isEmpty());
        assertEquals(List.of(), SimpleLocksConfig.get().lockable_blocks);
        // Pretty printing puts a space after the colon, and this text check relies on that.
        assertTrue(Files.readString(FILE).contains("\"lockable_blocks\": []"), Files.readString(FILE));
    }

    @Test
    void joiningClientUsesTheServersListUntilItDisconnects() throws IOException {
        configure("{\"lockable_blocks\": [\"minecraft:crafting_table\"]}");
        TestGame game = new TestGame();
        Set<String> serverList = SimpleLocksConfig.get().active_lockable_blocks;
        // The client's own list is empty; the server's list reaches it on its next tick.
        SimpleLocksConfig.get().lockable_blocks = List.of();
        SimpleLocksConfig.get().active_lockable_blocks = new HashSet<>();
        game.client.tick();
        // After one client tick, the client's active set equals the server's set.
        assertEquals(serverList, SimpleLocksConfig.get().active_lockable_blocks);
        BlockPos table = new BlockPos(0, 64, 0);
        game.place(table, Blocks.CRAFTING_TABLE);
        assertNotNull(game.lock(ModItems.IRON_LOCK, table, Direction.UP));

        // The local list is changed just before disconnect to show that the reset rebuilds the
        // active set from lockable_blocks at that moment.
        SimpleLocksConfig.get().lockable_blocks = List.of("minecraft:stone");
        game.server.disconnect(game.serverPlayer);
        assertEquals(Set.of("minecraft:stone"), SimpleLocksConfig.get().active_lockable_blocks);
    }
}
