/*
 * Tests the settings commands and the key reset recipe end to end in a TestGame. A command is run
 * through the server dispatcher, and its effect is checked through play: the break chance on the
 * lockpick screen, the lockpicking refusal, and a multi-id key being turned away. Command replies
 * are collected as strings in the replies list. One test boots a console server on scripted stdin
 * and reopens the world to show the settings were saved. The recipe test loads key_reset by id and
 * covers bound, legacy, blank, crowded and disabled inputs.
 */
package net.obvarel.simplelocks;

import static net.obvarel.simplelocks.TestGame.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.obvarel.simplelocks.component.ModDataComponentTypes;
import net.obvarel.simplelocks.item.ModItems;
import net.obvarel.simplelocks.state.SimpleLocksState;

class CommandsAndRecipeTest {
    private static final BlockPos CHEST = new BlockPos(0, 64, 0);
    /**
     * JUnit builds a new instance for each test method, so every test starts with a fresh game and
     * an empty reply list.
     */
    private final TestGame game = new TestGame();
    private final List<String> replies = new ArrayList<>();

    /**
     * permission is the source's level: 2 passes the command's gamemaster check and 0 does not.
     * Every reply, errors included, is appended as plain text.
     */
    private void run(int permission, String command) {
        game.server.getCommands().performPrefixedCommand(new CommandSourceStack(game.server, permission,
                reply -> replies.add(reply.getString())), command);
    }

    /**
     * Reads the private breakChance field of whatever screen is open, so it only works after a
     * lockpick use has opened that screen.
     */
    private float openedBreakChance() throws ReflectiveOperationException {
        java.lang.reflect.Field field = game.client.gui.screen().getClass().getDeclaredField("breakChance");
        field.setAccessible(true);
        return field.getFloat(game.client.gui.screen());
    }

    @Test
    void commandsChangeWhatTheirJobsDo() throws ReflectiveOperationException {
        game.place(CHEST, Blocks.CHEST);
        game.lock(ModItems.GOLD_LOCK, CHEST, Direction.UP);
        ItemStack key = game.lockWith(ModItems.GOLD_KEY, CHEST);

        // A setting of 35 percent shows up on the opened screen as the fraction 0.35.
        run(2, "simplelocks breakchance gold 35");
        assertEquals(List.of("Break chance for gold locks set to 35%"), replies);
        game.hold(ModItems.LOCKPICK, 4);
        game.use(CHEST, Direction.UP);
        assertEquals(0.35F, openedBreakChance());

        // The screen is closed first so the later assertNull proves the disabled lockpick opened
        // nothing new.
        game.client.setScreenAndShow(null);
        run(2, "simplelocks lockpicking false");
        assertEquals("lockpicking set to false", replies.get(1));
        // The call discards earlier chat so the next check sees only this use's messages.
        game.messages();
        game.use(CHEST, Direction.UP);
        assertTrue(game.messages().contains(text("message.simplelocks.lockpicking_is_disabled")));
        assertNull(game.client.gui.screen());

        // With multilock off, the gold key already bound to the chest is refused on a second lock,
        // and the barrel stays unlocked.
        run(2, "simplelocks multilock false");
        BlockPos barrel = new BlockPos(4, 64, 0);
        game.place(barrel, Blocks.BARREL);
        game.lock(ModItems.GOLD_LOCK, barrel, Direction.UP);
        game.hold(key);
        game.use(barrel, Direction.UP);
        assertEquals(List.of(text("message.simplelocks.wrong_lock")), game.messages());
        assertFalse(game.lockOn(barrel).isLocked());
    }

    @Test
    void commandsRefuseNonOperatorsAndBadInput() {
        // Each bad call adds one reply and changes nothing; the asserts below check the defaults
        // true, true and 20.
        run(0, "simplelocks lockpicking false");
        run(2, "simplelocks breakchance iron 101");
        run(2, "simplelocks multilock maybe");
        // There is no copper child under breakchance, so the whole line fails as unknown.
        run(2, "simplelocks breakchance copper 5");
        assertEquals(List.of("Unknown or incomplete command: simplelocks lockpicking false",
                "Integer must not be more than 100, found 101",
                "Invalid bool, expected true or false but found 'maybe'",
                "Unknown or incomplete command: simplelocks breakchance copper 5"), replies);
        SimpleLocksState settings = game.settings();
        assertTrue(settings.isLockpickEnabled());
        assertTrue(settings.isMultilockEnabled());
        assertEquals(20, settings.getIronBreakChance());
    }

    @Test
    void consoleCommandsAnswerAndTheSettingsOutliveARestart() {
        Path world = TestGame.temp("console-world");
        // The launched server finds its world folder through this system property.
        System.setProperty("simplelocks.world", world.toString());
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Three console lines replace stdin, and the final stop ends the server so Launcher.main
        // returns. stdout is captured so the replies can be read afterwards.
        System.setIn(new ByteArrayInputStream("simplelocks lockpicking false\nsimplelocks breakchance netherite 55\nstop\n"
                .getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true));
        try {
            Launcher.main(new String[0]);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("lockpicking set to false\nBreak chance for netherite locks set to 55%\n"), printed.toString());
        // A new server on the same folder reads the saved state. keyreset was never touched and is
        // still on.
        SimpleLocksState restarted = SimpleLocksState.getServerState(new MinecraftServer(world));
        assertFalse(restarted.isLockpickEnabled());
        assertEquals(55, restarted.getNetheriteBreakChance());
        assertTrue(restarted.isKeyResetEnabled());
    }

    @SuppressWarnings("unchecked")
    @Test
    void keyResetRecipeTurnsALoneBoundKeyIntoABlankOne() {
        // The cast is unchecked because the loader returns a recipe whose input type is not known
        // here.
        Recipe<CraftingInput> recipe = (Recipe<CraftingInput>) RecipeManager.load(Identifier.fromNamespaceAndPath("simplelocks", "key_reset"));
        ItemStack bound = new ItemStack(ModItems.DIAMOND_KEY);
        bound.set(ModDataComponentTypes.LOCK_IDS, List.of("abcd1234"));
        // The result must be a new stack of the same key item with count 1 and neither id
        // component.
        ItemStack result = recipe.assemble(grid(bound), game.level().registryAccess());
        assertTrue(recipe.matches(grid(bound), game.level()));
        assertSame(ModItems.DIAMOND_KEY, result.getItem());
        assertEquals(1, result.getCount());
        assertFalse(result.has(ModDataComponentTypes.LOCK_IDS) || result.has(ModDataComponentTypes.LOCK_ID));

        // A key carrying only the older single LOCK_ID also counts as bound.
        ItemStack oldKey = new ItemStack(ModItems.IRON_KEY);
        oldKey.set(ModDataComponentTypes.LOCK_ID, "abcd1234");
        assertTrue(recipe.matches(grid(oldKey), game.level()));
        // A blank key, and a bound key with a lockpick beside it, are both rejected.
        assertFalse(recipe.matches(grid(new ItemStack(ModItems.DIAMOND_KEY)), game.level()));
        assertFalse(recipe.matches(grid(bound, new ItemStack(ModItems.LOCKPICK)), game.level()));

        // Turning keyreset off makes matches fail even for a valid bound key.
        run(2, "simplelocks keyreset false");
        assertFalse(recipe.matches(grid(bound), game.level()));
    }

    /**
     * Builds a 3 by 3 grid filled from the centre slot onward. For example, two stacks land in
     * slots 4 and 5, so at most five stacks fit.
     */
    private static CraftingInput grid(ItemStack... stacks) {
        List<ItemStack> items = new ArrayList<>(Collections.nCopies(9, ItemStack.EMPTY));
        for (int i = 0; i < stacks.length; i++) items.set(4 + i, stacks[i]);
        return CraftingInput.of(3, 3, items);
    }
}
