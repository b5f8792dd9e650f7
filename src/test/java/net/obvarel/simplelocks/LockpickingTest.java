/*
 * Tests the lockpicking minigame end to end through a TestGame. startPicking locks an iron chest
 * with a key, sets the iron break chance and right-clicks with lockpicks, which opens a
 * LockpickScreen on the client. Helpers drive that screen with key events (arrows move the
 * selected pin, space presses it), read its private fields by reflection, count the sounds the
 * client played, and advance it by drawing frames on the wall clock. The tests cover a won game,
 * broken picks, a success payload with no open game, disabled lockpicking, and where the lock
 * renderer draws the lock.
 */
package net.obvarel.simplelocks;

import static net.obvarel.simplelocks.TestGame.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.obvarel.simplelocks.client.gui.LockpickScreen;
import net.obvarel.simplelocks.entity.LockEntity;
import net.obvarel.simplelocks.entity.ModEntities;
import net.obvarel.simplelocks.item.ModItems;
import net.obvarel.simplelocks.network.payload.LockpickSuccessPayload;

class LockpickingTest {
    /**
     * Shared by the tests, but each test gets its own TestGame because JUnit makes a new instance
     * of the class for every test method by default.
     */
    private static final BlockPos CHEST = new BlockPos(0, 64, 0);
    private final TestGame game = new TestGame();
    /**
     * Passed to every extractRenderState call; frames() relies on these draw calls to move the
     * minigame forward.
     */
    private final GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();

    /** A locked iron chest, the world's iron break chance, lockpicks in hand, and a lockpick used on the chest. */
    private LockEntity startPicking(int breakChance, int lockpicks) {
        game.place(CHEST, Blocks.CHEST);
        LockEntity lock = game.lock(ModItems.IRON_LOCK, CHEST, Direction.UP);
        game.lockWith(ModItems.IRON_KEY, CHEST);
        // The setting is a percent that the screen receives as a fraction, so 0 becomes 0.0F and
        // 100 becomes 1.0F, as the tests assert. It must be set before the use opens the screen.
        game.settings().setIronBreakChance(breakChance);
        game.hold(ModItems.LOCKPICK, lockpicks);
        game.use(CHEST, Direction.UP);
        return lock;
    }

    /**
     * Yields null once the screen has closed, and throws ClassCastException if some other screen
     * is open.
     */
    private LockpickScreen screen() { return (LockpickScreen) game.client.gui.screen(); }

    /**
     * getDeclaredField only looks in the object's exact class, not its superclasses, and throws
     * NoSuchFieldException if the field is renamed.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Counts every play of the event since the client started, so tests take a count before an
     * action and compare it with the count after.
     */
    private long played(SoundEvent event) {
        return game.client.getSoundManager().played.stream().map(SoundInstance::event).filter(event::equals).count();
    }

    /**
     * A press followed by a release, so a key never stays held between calls.
     */
    private void key(int key) {
        LockpickScreen screen = screen();
        screen.keyPressed(new KeyEvent(key, 0, 0));
        screen.keyReleased(new KeyEvent(key, 0, 0));
    }

    private void select(int pin) throws ReflectiveOperationException {
        // Twelve left presses and then pin right presses; the assertion checks that this landed
        // where intended, for example select(3) must leave selectedPin at 3.
        for (int i = 0; i < 12; i++) key(GLFW.GLFW_KEY_LEFT);
        for (int i = 0; i < pin; i++) key(GLFW.GLFW_KEY_RIGHT);
        assertEquals(pin, field(screen(), "selectedPin"));
    }

    /** Draws frames on the real clock for the given time of the minigame, capped per frame as the screen caps it. */
    private void frames(double seconds) throws InterruptedException {
        // Each frame adds at most 0.1 s to elapsed, so a 250 ms stall counts as 0.1 s. The loop
        // also stops as soon as the screen closes.
        double elapsed = 0;
        long last = System.currentTimeMillis();
        while (elapsed < seconds && game.client.gui.screen() != null) {
            // The short sleep lets real time pass between frames.
            Thread.sleep(4);
            long now = System.currentTimeMillis();
            elapsed += Math.min(0.1, (now - last) / 1000.0);
            last = now;
            screen().extractRenderState(graphics, 0, 0, 0);
        }
    }

    @Test
    void wonMinigameUnlocksTheLock() throws Exception {
        // A break chance of 0 means no pick breaks, and the count of 4 must still be 4 at the end.
        LockEntity lock = startPicking(0, 4);
        assertInstanceOf(LockpickScreen.class, game.client.gui.screen());
        assertEquals(5, field(screen(), "numPins"));
        assertEquals(0.0F, field(screen(), "breakChance"));
        // Pin indices in the order they must be set.
        int[] sequence = (int[]) field(screen(), "sequence");
        screen().extractRenderState(graphics, 0, 0, 0);
        // Up to 20 rounds. Each round walks the whole sequence and restarts at the first pin whose
        // click did not play, and the loop ends early once a win closes the screen.
        for (int attempt = 0; attempt < 20 && game.client.gui.screen() != null; attempt++) {
            // A failed timing drops every pin; wait until they rest, then set the pins in their order.
            frames(0.5);
            for (int pin : sequence) {
                // If the click count is unchanged after this pin's timing, the pin did not set and
                // the round starts over.
                long set = played(SoundEvents.METAL_PRESSURE_PLATE_CLICK_ON);
                select(pin);
                key(GLFW.GLFW_KEY_SPACE);
                frames(0.18);
                // A timed pin is set by a press near the top; an untimed one sets itself there.
                if (game.client.gui.screen() != null) key(GLFW.GLFW_KEY_SPACE);
                frames(0.12);
                if (played(SoundEvents.METAL_PRESSURE_PLATE_CLICK_ON) == set) break;
            }
        }
        // A win closes the screen and plays the take-result sound exactly once. One tick lets the
        // server unlock the lock without using up a pick.
        assertNull(game.client.gui.screen());
        assertEquals(1, played(SoundEvents.UI_STONECUTTER_TAKE_RESULT));
        game.tick(1);
        assertFalse(lock.isLocked());
        assertEquals(4, game.held().getCount());
    }

    @Test
    void brokenPickCostsOneAndResetsTheLockOrClosesAtNoneLeft() throws Exception {
        // A break chance of 100 means every failure breaks a pick, and two picks allow one break
        // that keeps the screen open.
        LockEntity lock = startPicking(100, 2);
        assertEquals(1.0F, field(screen(), "breakChance"));
        // Two different pins pressed at once: at most one of them is first in the order, so the other fails.
        select(0);
        key(GLFW.GLFW_KEY_SPACE);
        key(GLFW.GLFW_KEY_RIGHT);
        key(GLFW.GLFW_KEY_SPACE);
        // The broken flag is set on the client at once. After one tick the server has taken one
        // pick (2 to 1) and the same screen is reset.
        assertTrue((Boolean) field(screen(), "broken"));
        game.tick(1);
        assertEquals(1, game.held().getCount());
        LockpickScreen screen = screen();
        assertFalse((Boolean) field(screen, "broken"));

        // After the reset the screen takes input again: pressing pin 0 plays one stone click.
        long clicks = played(SoundEvents.STONE_BUTTON_CLICK_ON);
        key(GLFW.GLFW_KEY_LEFT);
        key(GLFW.GLFW_KEY_SPACE);
        assertEquals(clicks + 1, played(SoundEvents.STONE_BUTTON_CLICK_ON));
        // A second pin pressed fails as before and breaks the last pick (1 to 0). The hand
        // empties, the screen closes and the lock stays locked.
        key(GLFW.GLFW_KEY_RIGHT);
        key(GLFW.GLFW_KEY_SPACE);
        game.tick(1);
        assertTrue(game.held().isEmpty());
        assertNull(game.client.gui.screen());
        assertTrue(lock.isLocked());
    }

    @Test
    void successWithoutAMinigameOpenedByTheServerKeepsTheLockLocked() {
        game.place(CHEST, Blocks.CHEST);
        LockEntity lock = game.lock(ModItems.IRON_LOCK, CHEST, Direction.UP);
        game.lockWith(ModItems.IRON_KEY, CHEST);
        game.hold(ModItems.LOCKPICK, 1);
        // Sent straight from the client with no minigame opened by the server, so the server must
        // not unlock on this payload alone.
        ClientPlayNetworking.send(new LockpickSuccessPayload(lock.getId()));
        game.tick(1);
        assertTrue(lock.isLocked());
    }

    @Test
    void lockpickingOffOpensNothing() {
        game.place(CHEST, Blocks.CHEST);
        game.lock(ModItems.IRON_LOCK, CHEST, Direction.UP);
        game.lockWith(ModItems.IRON_KEY, CHEST);
        game.settings().setLockpickEnabled(false);
        game.hold(ModItems.LOCKPICK, 3);
        // Called once first to clear earlier overlay messages, so the check below only sees what
        // this use produced.
        game.messages();
        game.use(CHEST, Direction.UP);
        assertTrue(game.messages().contains(text("message.simplelocks.lockpicking_is_disabled")));
        assertNull(game.client.gui.screen());
        // Nothing opened and no pick was used up, so the count stays at 3.
        assertEquals(3, game.held().getCount());
    }

    /**
     * The type parameter S ties one render state to the renderer, so createRenderState,
     * extractRenderState and submit all share it. The partial tick is 0.
     */
    private static <S extends EntityRenderState> void draw(EntityRenderer<LockEntity, S> renderer, LockEntity lock,
            PoseStack poseStack, SubmitNodeCollector collector) {
        S state = renderer.createRenderState();
        renderer.extractRenderState(lock, state, 0);
        renderer.submit(state, poseStack, collector, new CameraRenderState());
    }

    @Test
    void lockIsDrawnOnItsBlockTurnedToItsRenderDirection() {
        // A door takes two positions, so both halves are set. The lock goes on the lower half's
        // north face.
        game.level().setBlockAndUpdate(CHEST, Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER));
        game.level().setBlockAndUpdate(CHEST.above(), Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
        LockEntity lock = game.lock(ModItems.GOLD_LOCK, CHEST, Direction.NORTH);
        // A right click with an empty hand, then a tick, after which the client's copy of the lock
        // has currentRenderDir WEST rather than the NORTH face it was placed on.
        game.hold(net.minecraft.world.item.ItemStack.EMPTY);
        game.use(CHEST, Direction.NORTH);
        game.tick(1);
        LockEntity shown = (LockEntity) game.client.level.getEntity(lock.getId());
        assertEquals(Direction.WEST, shown.currentRenderDir);

        SubmitNodeCollector collector = new SubmitNodeCollector();
        draw(EntityRendererRegistry.get(ModEntities.LOCK_ENTITY).create(new EntityRendererProvider.Context()), shown, new PoseStack(), collector);
        // The first submitted item must be the gold lock item itself.
        assertSame(ModItems.GOLD_LOCK, collector.items.get(0).stack().getItem());
        // The pose maps the model's +Z onto the world. Expecting (-0.5, 0, 0) means it points west
        // (negative X) at half length.
        Vector3f face = collector.items.get(0).pose().transformDirection(new Vector3f(0, 0, 1));
        // Each part is rounded to three decimals before the text compare, so float noise such as
        // -0.49999997 becomes -0.5.
        assertEquals(new Vector3f(-0.5F, 0, 0).toString(), new Vector3f(Math.round(face.x * 1000) / 1000F,
                Math.round(face.y * 1000) / 1000F, Math.round(face.z * 1000) / 1000F).toString());
    }
}
