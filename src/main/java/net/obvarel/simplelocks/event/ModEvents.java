/*
 * Keeps a per-level cache of lock entities and uses it to stop locked blocks being broken,
 * attacked or used. Callers keep the cache current through updateLockCache and
 * removeLockFromCache. getLockForBlock resolves a position to a lock in several ways: by a direct
 * cache entry, by the lock's attached block, by the other half of a double chest or door, by the
 * block under a door, or by a block entity that reports the same controller through reflection.
 * The three block callbacks go through isBlockLocked, so a block counts as locked only while a
 * live, locked entity resolves to it.
 */
package net.obvarel.simplelocks.event;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DropperBlock;
import net.minecraft.world.level.block.EnderChestBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.obvarel.simplelocks.config.SimpleLocksConfig;
import net.obvarel.simplelocks.entity.LockEntity;
import net.obvarel.simplelocks.item.KeyItem;
import net.obvarel.simplelocks.item.LockpickItem;

public class ModEvents {
    /**
     * Levels are held weakly, so a level that nothing else references drops out together with its
     * locks. Each level gets its own position-to-lock map. Synchronized, since the client and the
     * integrated server reach it from their own threads.
     */
    private static final Map<Level, Map<BlockPos, LockEntity>> LOCK_CACHE = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * The level's map is created on first use, and a second call for the same position replaces
     * the earlier lock. The lock must be non-null, because ConcurrentHashMap rejects null values.
     */
    public static void updateLockCache(Level level, BlockPos pos, LockEntity lock) {
        if (level == null || pos == null) return;
        // computeIfAbsent on the synchronized wrapper runs under the wrapper's lock, so two
        // threads cannot each install their own map for the same level.
        LOCK_CACHE.computeIfAbsent(level, k -> new ConcurrentHashMap<>()).put(pos, lock);
    }

    /**
     * An emptied level map stays in place, and getLockForBlock then returns early on its isEmpty
     * check.
     */
    public static void removeLockFromCache(Level level, BlockPos pos) {
        if (level == null || pos == null) return;
        Map<BlockPos, LockEntity> levelCache = LOCK_CACHE.get(level);
        if (levelCache != null) {
            levelCache.remove(pos);
        }
    }

    /**
     * Each call registers every callback again, so this belongs in one-time initialisation.
     */
    public static void registerEvents() {
        // Returning false cancels the break. The support check also keeps the block under a locked
        // door from being broken.
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> {
            if (isBlockLocked(level, pos) || isSupportingLockedBlock(level, pos)) {
                player.sendOverlayMessage(Component.translatable("message.simplelocks.block_locked")
                        .withStyle(ChatFormatting.RED));
                return false;
            }
            return true;
        });

        // FAIL stops the attack before mining starts, so a player cannot begin punching through a
        // locked block.
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            if (isBlockLocked(world, pos) || isSupportingLockedBlock(world, pos)) {
                player.sendOverlayMessage(Component.translatable("message.simplelocks.block_locked")
                        .withStyle(ChatFormatting.RED));
                return InteractionResult.FAIL;
            }
            return InteractionResult.PASS;
        });

        // Only a locked lock entity is shielded. An unlocked one returns PASS, and normal attack
        // handling goes on.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (entity instanceof LockEntity lock && lock.isLocked()) {
                player.sendOverlayMessage(Component.translatable("message.simplelocks.block_locked")
                        .withStyle(ChatFormatting.RED));
                return InteractionResult.FAIL;
            }
            return InteractionResult.PASS;
        });

        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            if (player.isSpectator()) {
                return InteractionResult.PASS;
            }
            LockEntity lock = getLockForBlock(level, hitResult.getBlockPos());
            if (lock != null) {
                // Only keys and lockpicks are handed to the lock. If interact returns PASS or
                // FAIL, control falls through to the locked check, so a wrong key still gets the
                // message. Any other result, such as SUCCESS, ends the use.
                if (player.getItemInHand(hand).getItem() instanceof KeyItem ||
                        player.getItemInHand(hand).getItem() instanceof LockpickItem) {
                    InteractionResult result = lock.interact(player, hand, hitResult.getLocation());
                    if (result != InteractionResult.PASS && result != InteractionResult.FAIL) {
                        return result;
                    }
                }

                // An unlocked lock returns PASS, which lets the block open normally.
                if (lock.isLocked()) {
                    player.sendOverlayMessage(Component.translatable("message.simplelocks.block_locked")
                            .withStyle(ChatFormatting.RED));
                    return InteractionResult.FAIL;
                }
            }
            return InteractionResult.PASS;
        });
    }

    /**
     * getLockForBlock rejects positions that are not lockable, so its rule for the block below a
     * door never matches an ordinary floor block. This method covers that case instead. Example: a
     * locked door's lower half stands at y=64 and pos is at y=63; the block above is a DoorBlock,
     * so the result is whether y=64 is locked.
     */
    public static boolean isSupportingLockedBlock(Level level, BlockPos pos) {
        BlockPos currentPos = pos.above();
        Block currentBlock = level.getBlockState(currentPos).getBlock();

        if (currentBlock instanceof DoorBlock) {
            return isBlockLocked(level, currentPos);
        }

        return false;
    }

    /**
     * instanceof also accepts subclasses of these blocks. Any other block is looked up by its
     * registry id, written as "namespace:path", in the configured list.
     */
    public static boolean isBlockLockable(BlockState state) {
        Block block = state.getBlock();

        if (block instanceof ChestBlock ||
                block instanceof EnderChestBlock ||
                block instanceof BarrelBlock ||
                block instanceof ShulkerBoxBlock ||
                block instanceof HopperBlock ||
                block instanceof DispenserBlock ||
                block instanceof DropperBlock ||
                block instanceof DoorBlock ||
                block instanceof TrapDoorBlock ||
                block instanceof FenceGateBlock) {
            return true;
        }

        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        if (id == null) return false;

        return SimpleLocksConfig.get().active_lockable_blocks.contains(id.toString());
    }

    public static boolean isBlockLocked(Level level, BlockPos pos) {
        LockEntity lock = getLockForBlock(level, pos);
        return lock != null && lock.isLocked();
    }

    /**
     * Returns null straight away when the block at pos is not lockable, even if a lock is attached
     * nearby. After that it tries the exact cache key, then scans every lock in the level, so the
     * cost grows with the number of locks.
     */
    public static LockEntity getLockForBlock(Level level, BlockPos pos) {
                BlockState state = level.getBlockState(pos);
        if (!isBlockLockable(state)) {
            return null;
        }

        Map<BlockPos, LockEntity> levelCache = LOCK_CACHE.get(level);
        if (levelCache == null || levelCache.isEmpty()) {
            return null;
        }

                // An entry keyed at this exact position wins only while its entity is alive. Dead
                // entries are skipped, not removed.
                LockEntity directLock = levelCache.get(pos);
        if (directLock != null && directLock.isAlive()) {
            return directLock;
        }

                // Each live lock is tested in turn, and the first match is returned. The tests
                // are: its attached block, a chest partner, the other door half, the block under
                // the door, and a block entity sharing a controller.
                for (LockEntity lock : levelCache.values()) {
            if (!lock.isAlive()) continue;
            BlockPos attachedPos = lock.getAttachedBlockPos();
            if (attachedPos == null) continue;

                        if (pos.equals(attachedPos)) {
                return lock;
            }

            BlockState attachedState = level.getBlockState(attachedPos);

                        if (attachedState.getBlock() instanceof ChestBlock) {
                // Example: a lock is attached to a double chest half at (0,64,0) whose connected
                // direction is EAST. A query for (1,64,0) then returns the same lock.
                ChestType type = attachedState.getValue(ChestBlock.TYPE);
                if (type != ChestType.SINGLE) {
                    Direction connectedDir = ChestBlock.getConnectedDirection(attachedState);
                    if (pos.equals(attachedPos.relative(connectedDir))) {
                        return lock;
                    }
                }
            }

                        else if (attachedState.getBlock() instanceof DoorBlock) {
                DoubleBlockHalf half = attachedState.getValue(DoorBlock.HALF);
                                // A lower half at y=64 checks y=65, and an upper half at y=65
                                // checks y=64.
                                Direction otherHalfDir = (half == DoubleBlockHalf.LOWER) ? Direction.UP : Direction.DOWN;

                                if (pos.equals(attachedPos.relative(otherHalfDir))) {
                    return lock;
                }

                // The block the door stands on also counts as part of it
                                                BlockPos lowerHalfPos = (half == DoubleBlockHalf.LOWER) ? attachedPos : attachedPos.below();
                // Either half leads to the same supporting block. A lower half at 64 gives 63, and
                // an upper half at 65 first steps to 64 and then gives 63.
                if (pos.equals(lowerHalfPos.below())) {
                    return lock;
                }
            }

            // Doors and chests that match none of the tests above still reach this check.
            BlockEntity attachedBe = level.getBlockEntity(attachedPos);
            BlockEntity targetBe = level.getBlockEntity(pos);

            // The classes must be identical, so a subclass instance is never paired with its
            // parent. This also means the method found on one class can be invoked on the other.
            if (attachedBe != null && targetBe != null && attachedBe.getClass() == targetBe.getClass()) {
                if (shareSameController(attachedBe, targetBe)) {
                    return lock;
                }
            }
        }
        return null;
    }

    /**
     * The ConcurrentHashMap cannot hold null, and computeIfAbsent stores nothing when the function
     * returns null. NULL_METHOD therefore marks classes that have no controller method, so
     * reflection is not retried for them.
     */
    private static final Map<Class<?>, Method> METHOD_CACHE = new ConcurrentHashMap<>();
    private static final Method NULL_METHOD;
    static {
        try {
            // registerEvents serves only as a recognisable sentinel value and is never invoked
            // through this reference.
            NULL_METHOD = ModEvents.class.getDeclaredMethod("registerEvents");
        } catch (NoSuchMethodException e) { throw new RuntimeException(e); }
    }

    /**
     * The names are tried in order, and the first public no-argument method found wins, including
     * inherited ones. If none is found, the sentinel is cached, and every later call for that
     * class returns at once.
     */
    private static Method getCachedMethod(Class<?> clazz) {
        return METHOD_CACHE.computeIfAbsent(clazz, c -> {
            try { return c.getMethod("getController"); } catch (Exception e) {}
            try { return c.getMethod("getMaster"); } catch (Exception e) {}
            try { return c.getMethod("getCorePos"); } catch (Exception e) {}
            return NULL_METHOD;
        });
    }

    /**
     * Two block entities count as joined only when both calls return equal, non-null values. Two
     * entities that both return null are not joined, and any reflection exception yields false.
     */
    private static boolean shareSameController(BlockEntity be1, BlockEntity be2) {
        Method method = getCachedMethod(be1.getClass());
        if (method == NULL_METHOD) return false;
        try {
            Object c1 = method.invoke(be1);
            Object c2 = method.invoke(be2);
            return c1 != null && c1.equals(c2);
        } catch (Exception e) {
            return false;
        }
    }
}
