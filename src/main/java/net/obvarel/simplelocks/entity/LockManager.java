/*
 * Keeps a per-level index of lock entities keyed by the block position they are attached to, so
 * server-side lookups are a map read rather than an entity search. addLock and removeLock keep the
 * index in step, and both skip locks where field_9236 is set or with no attached position;
 * getLockAt searches nearby entities instead when field_9236 is set. The static concurrent maps
 * are shared by all callers.
 */
package net.obvarel.simplelocks.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_5321;

public class LockManager {

    /**
     * Inner maps hold one lock per position, so a second lock at the same position replaces the
     * first.
     */
    private static final Map<class_5321<class_1937>, Map<class_2338, LockEntity>> LOCKS_BY_LEVEL = new ConcurrentHashMap<>();

    public static void addLock(LockEntity lock) {
        if (lock.method_37908().field_9236) return;
        class_2338 attachedPos = lock.getAttachedBlockPos();
        if (attachedPos == null) return;

        // computeIfAbsent creates each level's inner map once, on its first lock.
        LOCKS_BY_LEVEL.computeIfAbsent(lock.method_37908().method_27983(), k -> new ConcurrentHashMap<>())
                .put(attachedPos, lock);
    }

    public static void removeLock(LockEntity lock) {
        if (lock.method_37908().field_9236) return;
        class_2338 attachedPos = lock.getAttachedBlockPos();
        if (attachedPos == null) return;

        Map<class_2338, LockEntity> levelLocks = LOCKS_BY_LEVEL.get(lock.method_37908().method_27983());
        if (levelLocks != null) {
            // Only this lock's own entry; a later lock at the same position stays indexed.
            levelLocks.remove(attachedPos, lock);
        }
    }

    public static LockEntity getLockAt(class_1937 level, class_2338 pos) {
        if (level.field_9236) { // client-side lookup
            class_238 searchBox = new class_238(pos).method_1014(1.5); // Use a slightly larger box
            for (LockEntity lock : level.method_18467(LockEntity.class, searchBox)) {
                // Calling equals on pos means a lock with a null attached position never matches.
                if (pos.equals(lock.getAttachedBlockPos())) {
                    return lock;
                }
            }
            return null;
        }

        // server-side lookup
        Map<class_2338, LockEntity> levelLocks = LOCKS_BY_LEVEL.get(level.method_27983());
        if (levelLocks != null) {
            return levelLocks.get(pos);
        }
        return null;
    }
}
