package net.obvarel.simplelocks.state;

import com.google.common.collect.MapMaker;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandler;
import net.obvarel.simplelocks.entity.LockEntity;

/**
 * Lock state manager with centralized caching.
 * <p>
 * This class provides:
 * - Dimension-aware lock tracking using nested ConcurrentHashMap.
 * - Automatic synchronization via Forge entity lifecycle events.
 * - Thread-safe operations for high-concurrency server environments.
 * - Tracking of item handlers belonging to locked blocks.
 * - Integrated block update propagation.
 * - Lock query interface with tick-aware caching.
 */
@Mod.EventBusSubscriber(modid = "simplelocks", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LockManager {
    // Dimension -> Position -> Entity
    private static final Map<ResourceKey<Level>, Map<BlockPos, LockEntity>> SERVER_CACHE = new ConcurrentHashMap<>();
    /**
     * Client and server maps are kept apart because both sides can run in one process and track
     * the same dimension and positions.
     */
    private static final Map<ResourceKey<Level>, Map<BlockPos, LockEntity>> CLIENT_CACHE = new ConcurrentHashMap<>();

    // Method reflection cache
    private static final Map<Class<?>, Method> METHOD_CACHE = new ConcurrentHashMap<>();
    /**
     * Stands in for "no method found", since a ConcurrentHashMap cannot hold null values.
     */
    private static final Method NULL_METHOD;

    // Reverse-lookup caches for inventory/capability access
    private static final Map<IItemHandler, Boolean> LOCKED_HANDLERS = new MapMaker().weakKeys().concurrencyLevel(1)
            .makeMap();

    // Internal bypass for capability mixins to avoid recursion/checks
    public static final ThreadLocal<Boolean> BYPASS_CAPABILITY_MIXIN = ThreadLocal.withInitial(() -> false);

    // Tick-aware cache for block update optimization
    private static long currentTick = -1;
    private static final Map<String, Boolean> TICK_CACHE = new ConcurrentHashMap<>();

    static {
        try {
            // Class loading fails with a RuntimeException if dummyMethod is renamed or removed.
            NULL_METHOD = LockManager.class.getDeclaredMethod("dummyMethod");
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    private void dummyMethod() {
    }

    /**
     * Get a cached method for a class.
     */
    public static Method getCachedMethod(Class<?> clazz) {
        return METHOD_CACHE.computeIfAbsent(clazz, k -> {
            // Names are tried in this order and the first public match wins, inherited ones
            // included.
            String[] methodNames = { "getController", "getMaster", "getCorePos" };
            for (String methodName : methodNames) {
                try {
                    Method m = k.getMethod(methodName);
                    m.setAccessible(true);
                    return m;
                } catch (NoSuchMethodException ignored) {
                }
            }
            // Classes with none of the names are cached too, so they are not searched again.
            return NULL_METHOD;
        });
    }

    /**
     * Lock cache helper for block updates, cleared every tick.
     */
    public static boolean getOrComputeLockCache(Level level,
            BlockPos pos, Supplier<Boolean> compute) {
        // When f_46443_ is set, nothing is cached and compute runs on every call.
        if (level.f_46443_) {
            return compute.get();
        }

        long time = level.m_46467_();
        // Any change in m_46467_ clears every entry, for all dimensions.
        if (time != currentTick) {
            TICK_CACHE.clear();
            currentTick = time;
        }

        // The dimension id in the key keeps equal positions in different dimensions apart.
        String key = level.m_46472_().m_135782_().toString() + ":" + pos.m_121878_();
        // Compute runs once per key per tick; later calls in the same tick get that first result
        // even if the world has changed since.
        return TICK_CACHE.computeIfAbsent(key, k -> compute.get());
    }

    private static Map<ResourceKey<Level>, Map<BlockPos, LockEntity>> getCache(Level level) {
        return level.f_46443_ ? CLIENT_CACHE : SERVER_CACHE;
    }

    /**
     * Track all capability handlers for a locked block.
     */
    public static void trackCapabilities(LockEntity lock) {
        if (lock.m_9236_() == null || lock.m_9236_().f_46443_
                || !lock.isLocked())
            return;

        // This flag is set around the lookups below, and finally clears it even if a lookup
        // throws, so the thread is never left with it set.
        BYPASS_CAPABILITY_MIXIN.set(true);
        try {
            BlockPos attachedPos = lock.getAttachedBlockPos();
            if (attachedPos != null) {
                BlockEntity be = lock.m_9236_().m_7702_(attachedPos);
                if (be != null) {
                    // All six sides plus the null side are queried, because a block entity may
                    // expose a different handler on each.
                    for (Direction dir : Direction.values()) {
                        be.getCapability(ForgeCapabilities.ITEM_HANDLER, dir)
                                .ifPresent(handler -> LOCKED_HANDLERS.put((IItemHandler) handler, true));
                    }
                    be.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
                            .ifPresent(handler -> LOCKED_HANDLERS.put((IItemHandler) handler, true));
                }
            }
        } finally {
            BYPASS_CAPABILITY_MIXIN.set(false);
        }
    }

    /**
     * Untrack all capability handlers for a block.
     */
    public static void untrackCapabilities(LockEntity lock) {
        // Unlike tracking, this does not require isLocked, so handlers are removed whichever state
        // the lock is in.
        if (lock.m_9236_() == null || lock.m_9236_().f_46443_)
            return;

        BYPASS_CAPABILITY_MIXIN.set(true);
        try {
            BlockPos attachedPos = lock.getAttachedBlockPos();
            if (attachedPos != null) {
                BlockEntity be = lock.m_9236_().m_7702_(attachedPos);
                if (be != null) {
                    for (Direction dir : Direction.values()) {
                        be.getCapability(ForgeCapabilities.ITEM_HANDLER, dir).ifPresent(LOCKED_HANDLERS::remove);
                    }
                    be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(LOCKED_HANDLERS::remove);
                }
            }
        } finally {
            BYPASS_CAPABILITY_MIXIN.set(false);
        }
    }

    /**
     * Check if a handler is currently protected by a lock.
     */
    public static boolean isHandlerLocked(IItemHandler handler) {
        return LOCKED_HANDLERS.containsKey(handler);
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        if (entity instanceof LockEntity lock) {
            Level level = event.getLevel();
            ResourceKey<Level> dim = level.m_46472_();

            Map<BlockPos, LockEntity> dimCache = getCache(level).computeIfAbsent(dim, k -> new ConcurrentHashMap<>());

            BlockPos attachedPos = lock.getAttachedBlockPos();
            if (attachedPos != null) {
                // A later lock joining at the same position replaces the earlier entry.
                dimCache.put(attachedPos, lock);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        Entity entity = event.getEntity();
        if (entity instanceof LockEntity lock) {
            Level level = event.getLevel();
            ResourceKey<Level> dim = level.m_46472_();

            // get is used here instead of computeIfAbsent, so leaving never creates an empty
            // dimension map.
            Map<BlockPos, LockEntity> dimCache = getCache(level).get(dim);
            if (dimCache != null) {
                BlockPos attachedPos = lock.getAttachedBlockPos();
                if (attachedPos != null) {
                    // Only this lock's own entry; a later lock at the same position stays cached.
                    dimCache.remove(attachedPos, lock);
                }
            }
        }
    }

    /**
     * Get all locks currently tracked in the level's dimension.
     */
    public static Collection<LockEntity> getLocksInDimension(Level level) {
        Map<BlockPos, LockEntity> dimCache = getCache(level).get(level.m_46472_());
        // The values view is live and follows later joins and leaves; the empty list is immutable.
        return dimCache != null ? dimCache.values() : Collections.emptyList();
    }

    /**
     * Retrieve a lock at a specific protected block position.
     */
    public static LockEntity getLockAt(Level level, BlockPos pos) {
        Map<BlockPos, LockEntity> dimCache = getCache(level).get(level.m_46472_());
        return dimCache != null ? dimCache.get(pos) : null;
    }

    /**
     * Update the tracked position of a lock if it has moved.
     */
    public static void updateLockPosition(LockEntity lock, BlockPos oldPos, BlockPos newPos) {
        // With both positions null this carries on but changes nothing; nothing is recorded if no
        // lock has joined this dimension yet.
        if (oldPos != null && oldPos.equals(newPos))
            return;

        Map<BlockPos, LockEntity> dimCache = getCache(lock.m_9236_()).get(lock.m_9236_().m_46472_());
        if (dimCache != null) {
            if (oldPos != null)
                dimCache.remove(oldPos, lock);
            if (newPos != null)
                dimCache.put(newPos, lock);
        }
    }

    /**
     * Trigger block updates for all blocks connected to the start position
     * that are of the same type.
     * Limits to 256 blocks to prevent performance issues with large constructions.
     */
    public static void triggerBlockUpdates(Level level, BlockPos startPos) {
        if (level == null || startPos == null || level.f_46443_)
            return;

        // The fill matches only the Block of the start position, not its full state.
        BlockState startState = level.m_8055_(startPos);
        Block startBlock = startState.m_60734_();

        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new LinkedList<>();

        queue.add(startPos);
        visited.add(startPos);

        int count = 0;
        int MAX_BLOCKS = 256; // Limit to avoid infinite loops or huge constructions

        // Positions are marked visited when queued, so each is processed at most once, nearest
        // first, with at most 256 per call.
        while (!queue.isEmpty() && count < MAX_BLOCKS) {
            BlockPos pos = queue.poll();
            count++;

            // Update the block
            BlockState state = level.m_8055_(pos);
            level.m_7260_(pos, state, state, 3);
            level.m_46672_(pos, state.m_60734_());

            // Track neighbors
            for (Direction dir : Direction.values()) {
                BlockPos neighborPos = pos.m_121945_(dir);
                if (!visited.contains(neighborPos)) {
                    BlockState neighborState = level.m_8055_(neighborPos);
                    if (neighborState.m_60734_() == startBlock) {
                        visited.add(neighborPos);
                        queue.add(neighborPos);
                    }
                }
            }
        }
    }
}
