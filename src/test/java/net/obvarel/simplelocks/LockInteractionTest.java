/*
 * Drives placing, keying, unlocking and breaking locks through TestGame the way a player would,
 * with use, attack, interact and destroy calls. Each test then checks entity state, held stacks,
 * drops and chat messages. Helpers build a two-block door on a stone floor and a left/right double
 * chest, and list item drops anywhere in the level. Together the tests pin down which blocks take
 * locks and which way a lock faces, and how keys collect ids and must match material. They also
 * show that a locked block refuses use and breaking through any linked part, how the lock's box
 * follows doors and trapdoors, and how the key tooltip lists ids.
 */
package net.obvarel.simplelocks;

import static net.obvarel.simplelocks.TestGame.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.obvarel.simplelocks.component.ModDataComponentTypes;
import net.obvarel.simplelocks.entity.LockEntity;
import net.obvarel.simplelocks.item.ModItems;

class LockInteractionTest {
    private static final BlockPos CHEST = new BlockPos(0, 64, 0);
    private final TestGame game = new TestGame();

    /**
     * Sets both door halves by hand, with the upper half copying the lower half's facing, and puts
     * stone under the lower half. Returns the lower position.
     */
    private BlockPos door(BlockPos lower, Direction facing) {
        game.level().setBlockAndUpdate(lower, Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.FACING, facing)
                .setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER));
        game.level().setBlockAndUpdate(lower.above(), game.level().getBlockState(lower).setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
        game.place(lower.below(), Blocks.STONE);
        return lower;
    }

    /**
     * Puts the LEFT half at CHEST and the RIGHT half east of it, and returns the east half.
     */
    private BlockPos doubleChest() {
        game.level().setBlockAndUpdate(CHEST, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.TYPE, ChestType.LEFT));
        game.level().setBlockAndUpdate(CHEST.east(), Blocks.CHEST.defaultBlockState().setValue(ChestBlock.TYPE, ChestType.RIGHT));
        return CHEST.east();
    }

    /**
     * Drops are gathered across the whole level, so the lists include every item entity created
     * earlier in the same test.
     */
    private List<ItemEntity> drops() { return game.level().getEntitiesOfClass(ItemEntity.class, TestGame.everywhere()); }

    @Test
    void lockIsPlacedOnLockableBlocksAndRefusedOnLockedOnes() {
        game.place(CHEST, Blocks.CHEST);
        game.hold(ModItems.IRON_LOCK, 2);
        // The lock is placed while sneaking.
        game.player().setShiftKeyDown(true);
        assertEquals(InteractionResult.SUCCESS, game.use(CHEST, Direction.UP));
        LockEntity lock = game.lockOn(CHEST);
        assertEquals("iron", lock.getMaterial());
        // Clicking the chest's top face still mounts the lock on a side: it faces NORTH from the
        // block north of the chest, and one of the two held locks is used up.
        assertEquals(Direction.NORTH, lock.getDirection());
        assertEquals(CHEST.north(), lock.blockPosition());
        assertEquals(1, game.held().getCount());

        // Yaw 90 faces the player west, which becomes the facing of side locks such as the
        // trapdoor's at x 13. The hopper at x 19 ends up with DOWN.
        game.player().setYRot(90);
        List<Block> blocks = List.of(Blocks.BARREL, Blocks.OAK_TRAPDOOR, Blocks.OAK_FENCE_GATE, Blocks.HOPPER);
        for (int i = 0; i < blocks.size(); i++) {
            BlockPos pos = new BlockPos(10 + 3 * i, 64, 0);
            game.place(pos, blocks.get(i));
            assertNotNull(game.lock(ModItems.GOLD_LOCK, pos, Direction.UP), blocks.get(i).toString());
        }
        assertEquals(Direction.WEST, game.lockOn(new BlockPos(13, 64, 0)).getDirection());
        assertEquals(Direction.DOWN, game.lockOn(new BlockPos(19, 64, 0)).getDirection());
        BlockPos door = door(new BlockPos(30, 64, 0), Direction.SOUTH);
        // The door faces SOUTH, so a lock clicked on its EAST side still faces NORTH.
        assertEquals(Direction.NORTH, game.lock(ModItems.GOLD_LOCK, door, Direction.EAST).getDirection());

        game.place(new BlockPos(40, 64, 0), Blocks.STONE);
        game.hold(ModItems.IRON_LOCK, 1);
        game.player().setShiftKeyDown(true);
        // Stone is not lockable: the use passes, no lock appears, and the held lock is kept.
        assertEquals(InteractionResult.PASS, game.use(new BlockPos(40, 64, 0), Direction.UP));
        assertNull(game.lockOn(new BlockPos(40, 64, 0)));
        assertEquals(1, game.held().getCount());

        // Turning the locked chest into a double chest makes both halves count as taken. Each use
        // fails with already_locked and uses up nothing.
        game.level().setBlockAndUpdate(CHEST, game.level().getBlockState(CHEST).setValue(ChestBlock.TYPE, ChestType.LEFT));
        game.level().setBlockAndUpdate(CHEST.east(), Blocks.CHEST.defaultBlockState().setValue(ChestBlock.TYPE, ChestType.RIGHT));
        game.messages();
        for (BlockPos taken : List.of(CHEST, CHEST.east())) {
            assertEquals(InteractionResult.FAIL, game.use(taken, Direction.UP));
            assertEquals(List.of(text("message.simplelocks.already_locked")), game.messages());
        }
        assertEquals(1, game.held().getCount());
    }

    @Test
    void keysLockWithTheirMaterialAndCollectIds() {
        game.place(CHEST, Blocks.CHEST);
        LockEntity first = game.lock(ModItems.IRON_LOCK, CHEST, Direction.UP);
        ItemStack key = game.lockWith(ModItems.IRON_KEY, CHEST);
        assertTrue(first.isLocked());
        // The generated id has eight characters, and the key's list holds exactly that id.
        assertEquals(8, first.getLockId().length());
        assertEquals(List.of(first.getLockId()), key.get(ModDataComponentTypes.LOCK_IDS));

        BlockPos barrel = new BlockPos(5, 64, 0);
        game.place(barrel, Blocks.BARREL);
        LockEntity second = game.lock(ModItems.IRON_LOCK, barrel, Direction.UP);
        game.hold(key);
        // Using the same key on a second lock appends the new id after the first, keeping their
        // order.
        game.use(barrel, Direction.UP);
        assertTrue(second.isLocked());
        assertEquals(List.of(first.getLockId(), second.getLockId()), game.held().get(ModDataComponentTypes.LOCK_IDS));

        BlockPos third = new BlockPos(10, 64, 0);
        game.place(third, Blocks.BARREL);
        ItemStack twoIds = game.held();
        LockEntity lock = game.lock(ModItems.IRON_LOCK, third, Direction.UP);
        // With multilock off, a key with two ids is refused on a third lock with wrong_lock.
        game.settings().setMultilockEnabled(false);
        game.hold(twoIds);
        game.messages();
        game.use(third, Direction.UP);
        assertEquals(List.of(text("message.simplelocks.wrong_lock")), game.messages());
        assertFalse(lock.isLocked());

        // A gold key on an iron lock is refused for its material, and the lock stays open.
        game.lockWith(ModItems.GOLD_KEY, third);
        assertEquals(List.of(text("message.simplelocks.wrong_key_material")), game.messages());
        assertFalse(lock.isLocked());

        // Using a stack of three blank keys splits off one bound key into inventory slot 1 and
        // leaves two blank ones in hand.
        game.hold(ModItems.IRON_KEY, 3);
        game.use(third, Direction.UP);
        assertTrue(lock.isLocked());
        assertEquals(2, game.held().getCount());
        assertFalse(game.held().has(ModDataComponentTypes.LOCK_IDS));
        ItemStack bound = game.serverPlayer.getInventory().items[1];
        assertEquals(1, bound.getCount());
        assertEquals(List.of(lock.getLockId()), bound.get(ModDataComponentTypes.LOCK_IDS));
    }

    @Test
    void onlyTheBoundKeyUnlocksAndLosesTheId() {
        game.place(CHEST, Blocks.CHEST);
        LockEntity lock = game.lock(ModItems.IRON_LOCK, CHEST, Direction.UP);
        ItemStack key = game.lockWith(ModItems.IRON_KEY, CHEST);

        game.messages();
        // A new blank key on an already locked lock gets wrong_key instead of being bound.
        game.lockWith(ModItems.IRON_KEY, CHEST);
        assertEquals(List.of(text("message.simplelocks.wrong_key")), game.messages());
        assertTrue(lock.isLocked());

        game.hold(key);
        // Unlocking clears the lock's id to an empty string. The key's only id is removed with its
        // component.
        game.use(CHEST, Direction.UP);
        assertFalse(lock.isLocked());
        assertEquals("", lock.getLockId());
        assertFalse(game.held().has(ModDataComponentTypes.LOCK_IDS));
    }

    @Test
    void lockedBlockRefusesUseAttackAndBreakingAlsoThroughLinkedBlocks() {
        BlockPos otherHalf = doubleChest();
        BlockPos door = door(new BlockPos(10, 64, 0), Direction.NORTH);
        game.lock(ModItems.IRON_LOCK, CHEST, Direction.UP);
        game.lockWith(ModItems.IRON_KEY, CHEST);
        game.lock(ModItems.IRON_LOCK, door, Direction.NORTH);
        game.lockWith(ModItems.IRON_KEY, door);
        game.messages();

        for (BlockPos pos : List.of(CHEST, otherHalf, door, door.above())) {
            // null stands for an empty hand. Holding a lock item also gets block_locked, not
            // already_locked.
            for (Item item : new Item[] {null, ModItems.GOLD_LOCK}) {
                game.hold(item == null ? ItemStack.EMPTY : new ItemStack(item));
                assertEquals(InteractionResult.FAIL, game.use(pos, Direction.UP), pos.toString());
                assertTrue(game.messages().contains(text("message.simplelocks.block_locked")), pos.toString());
            }
        }
        // A zero open count and a closed door show that no refused use reached the block.
        assertEquals(0, ((ChestBlockEntity) game.level().getBlockEntity(CHEST)).getOpenCount());
        assertFalse(game.level().getBlockState(door).getValue(DoorBlock.OPEN));

        // The stone under the locked door is protected as well, while stone placed elsewhere still
        // breaks.
        for (BlockPos pos : List.of(CHEST, otherHalf, door, door.above(), door.below())) {
            Block block = game.level().getBlockState(pos).getBlock();
            assertFalse(game.client.gameMode.startDestroyBlock(pos, Direction.UP), pos.toString());
            assertFalse(game.client.gameMode.destroyBlock(pos), pos.toString());
            assertSame(block, game.level().getBlockState(pos).getBlock());
        }
        game.place(door.east(), Blocks.STONE);
        assertTrue(game.client.gameMode.destroyBlock(door.east()));
    }

    @Test
    void lockedLockRefusesAttackDamageAndExplosions() {
        game.place(CHEST, Blocks.CHEST);
        LockEntity lock = game.lock(ModItems.IRON_LOCK, CHEST, Direction.UP);
        ItemStack key = game.lockWith(ModItems.IRON_KEY, CHEST);
        // An anonymous Explosion with nothing overridden is enough for the ignoreExplosion check.
        Explosion explosion = new Explosion() { };

        game.client.gameMode.attack(game.player(), lock);
        assertTrue(lock.isAlive());
        // hurtServer returns false, so the damage is refused, and explosions are ignored while the
        // lock is locked.
        assertFalse(lock.hurtServer(game.level(), new DamageSource(game.serverPlayer), 10));
        assertTrue(lock.ignoreExplosion(explosion));

        game.hold(key);
        game.use(CHEST, Direction.UP);
        // Once unlocked, the lock takes explosions again, and an attack removes it and drops its
        // lock item.
        assertFalse(lock.ignoreExplosion(explosion));
        game.client.gameMode.attack(game.player(), lock);
        assertFalse(lock.isAlive());
        assertSame(ModItems.IRON_LOCK, drops().get(0).getItem().getItem());
    }

    @Test
    void unlockedLockPassesUseToItsDoorAndComesOffWhenSneaking() {
        BlockPos door = door(CHEST, Direction.NORTH);
        LockEntity lock = game.lock(ModItems.IRON_LOCK, door, Direction.NORTH);
        game.hold(ItemStack.EMPTY);
        // An empty hand on an unlocked lock opens both halves of the door behind it, with the
        // wooden door sound.
        assertEquals(InteractionResult.SUCCESS, game.client.gameMode.interact(game.player(), lock, InteractionHand.MAIN_HAND));
        assertTrue(game.level().getBlockState(door).getValue(DoorBlock.OPEN));
        assertTrue(game.level().getBlockState(door.above()).getValue(DoorBlock.OPEN));
        assertEquals(SoundEvents.WOODEN_DOOR_OPEN, game.level().playedSounds.get(game.level().playedSounds.size() - 1));

        game.lockWith(ModItems.IRON_KEY, door);
        // While locked, sneaking with an empty hand leaves the lock in place; setLocked(false)
        // then lets the same action drop it.
        game.hold(ItemStack.EMPTY);
        game.player().setShiftKeyDown(true);
        game.client.gameMode.interact(game.player(), lock, InteractionHand.MAIN_HAND);
        assertTrue(lock.isAlive());
        assertTrue(drops().isEmpty());

        lock.setLocked(false);
        game.client.gameMode.interact(game.player(), lock, InteractionHand.MAIN_HAND);
        assertFalse(lock.isAlive());
        assertSame(ModItems.IRON_LOCK, drops().get(0).getItem().getItem());
    }

    /**
     * Position is compared as text and the box by half extents. For example, 9/32 = 0.28125 is
     * half of a 9/16 span, and 0.125 is half of a 1/4 depth.
     */
    private static void assertBox(LockEntity lock, double x, double y, double z, double halfX, double halfY, double halfZ) {
        assertEquals(new Vec3(x, y, z).toString(), lock.position().toString());
        AABB box = lock.getBoundingBox();
        assertEquals(List.of(halfX, halfY, halfZ), List.of((box.maxX - box.minX) / 2, (box.maxY - box.minY) / 2, (box.maxZ - box.minZ) / 2));
    }

    @Test
    void lockFollowsItsBlockAndGoesWithIt() {
        BlockPos door = door(CHEST, Direction.NORTH);
        LockEntity doorLock = game.lock(ModItems.IRON_LOCK, door, Direction.NORTH);
        game.tick(1);
        // On the closed north-facing door the lock sits at z 0.90625 with its thin side along z.
        // Opening the door swings the box so the thin side lies along x, and the render facing
        // becomes WEST.
        assertBox(doorLock, 0.71875, 65.0, 0.90625, 9 / 32.0, 0.28125, 0.125);
        game.hold(ItemStack.EMPTY);
        game.use(door.above(), Direction.NORTH);
        game.tick(1);
        assertBox(doorLock, 0.09375, 65.0, 0.28125, 0.125, 0.28125, 9 / 32.0);
        assertEquals(Direction.WEST, doorLock.currentRenderDir);

        BlockPos trapdoor = new BlockPos(10, 64, 0);
        game.level().setBlockAndUpdate(trapdoor, Blocks.OAK_TRAPDOOR.defaultBlockState().setValue(TrapDoorBlock.HALF, Half.BOTTOM));
        game.player().setYRot(180);
        LockEntity trapdoorLock = game.lock(ModItems.IRON_LOCK, trapdoor, Direction.UP);
        game.tick(1);
        // On a closed bottom trapdoor the box lies flat just above y 64. Opening it stands the box
        // up at z 0.90625.
        assertBox(trapdoorLock, 10.5, 64.09375, 0.5, 9 / 32.0, 0.125, 9 / 32.0);
        game.hold(ItemStack.EMPTY);
        game.use(trapdoor, Direction.UP);
        game.tick(1);
        assertBox(trapdoorLock, 10.5, 64.5, 0.90625, 9 / 32.0, 9 / 32.0, 0.125);

        BlockPos right = new BlockPos(20, 64, 0);
        game.level().setBlockAndUpdate(right, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.TYPE, ChestType.LEFT));
        game.level().setBlockAndUpdate(right.east(), Blocks.CHEST.defaultBlockState().setValue(ChestBlock.TYPE, ChestType.RIGHT));
        LockEntity chestLock = game.lock(ModItems.IRON_LOCK, right, Direction.UP);
        // On a double chest the lock is centred on the pair, at x 21.0 between the halves at 20
        // and 21.
        assertEquals(21.0, chestLock.getX());

        // A piston push of 3 along z is undone, and the lock keeps its place at z -0.03125.
        chestLock.move(MoverType.PISTON, new Vec3(0, 0, 3));
        assertEquals(-0.03125, chestLock.getZ());
        // An unlocked lock does not protect its block, and it goes within a tick after the chest
        // is broken, dropping its item.
        assertTrue(game.client.gameMode.destroyBlock(right));
        game.tick(1);
        assertFalse(chestLock.isAlive());
        assertSame(ModItems.IRON_LOCK, drops().get(0).getItem().getItem());

        game.lockWith(ModItems.IRON_KEY, door);
        // Replacing the door with stone removes even a locked lock on the next tick.
        game.level().setBlockAndUpdate(door, Blocks.STONE.defaultBlockState());
        game.tick(1);
        assertFalse(doorLock.isAlive());
        assertEquals(1, drops().size());
    }

    /**
     * A single id from either component is shown directly, and LOCK_IDS wins when both are set.
     * Several ids hide behind a Shift hint. With Shift held, at most ten are listed and then an
     * ellipsis, so twelve ids show id0 to id9 and "...".
     */
    @Test
    void keyTooltipShowsIdsWithShiftForSeveral() {
        ItemStack key = new ItemStack(ModItems.IRON_KEY);
        key.set(ModDataComponentTypes.LOCK_ID, "aaaa1111");
        assertEquals(List.of("Iron Key", "ID: aaaa1111"), tooltip(key));
        key.set(ModDataComponentTypes.LOCK_IDS, List.of("id1"));
        assertEquals(List.of("Iron Key", "ID: id1"), tooltip(key));

        key.set(ModDataComponentTypes.LOCK_IDS, List.of("id1", "id2", "id3"));
        assertEquals(List.of("Iron Key", "Hold [Shift] for IDs"), tooltip(key));
        game.client.getWindow().setKeyDown(GLFW.GLFW_KEY_RIGHT_SHIFT, true);
        assertEquals(List.of("Iron Key", "ID: id1", "ID: id2", "ID: id3"), tooltip(key));

        key.set(ModDataComponentTypes.LOCK_IDS, IntStream.range(0, 12).mapToObj(i -> "id" + i).toList());
        List<String> expected = new ArrayList<>(List.of("Iron Key"));
        IntStream.range(0, 10).forEach(i -> expected.add("ID: id" + i));
        expected.add("...");
        assertEquals(expected, tooltip(key));
    }

    /**
     * Tooltip lines are read as plain strings under the normal, non-advanced flag.
     */
    private static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }
}
