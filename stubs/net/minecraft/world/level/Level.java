// Stand-in for the game's Level (host stub, not part of the mod): block states and block entities by position,
// entities, players, the side flag, and the sounds played, kept for reading.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension")), Identifier.withDefaultNamespace("overworld"));
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    protected final List<Player> players = new ArrayList<>();
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    private final boolean clientSide;
    private final RandomSource random = RandomSource.create();

    protected Level(boolean clientSide) { this.clientSide = clientSide; }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Unlike the game, only swaps the stored state and block entity: no neighbour updates, shape
     * updates or removal callbacks run.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            BlockEntity blockEntity = clientSide ? null : state.getBlock().newBlockEntity(pos, state);
            if (blockEntity != null) {
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        // Always sets air and ignores movedByPiston, where the game leaves the block's fluid, such
        // as water, in its place.
        return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean isClientSide() { return clientSide; }

    public boolean addFreshEntity(Entity entity) {
        // Always accepts and returns true, where the game can refuse an entity and return false.
        entities.put(entity.getId(), entity);
        return true;
    }

    public Entity getEntity(int id) { return entities.get(id); }

    public void removeEntity(Entity entity) { entities.remove(entity.getId()); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box)) found.add(type.cast(entity));
        }
        return found;
    }

    /** One game tick of every entity in the level. */
    public void tick() {
        for (Entity entity : List.copyOf(entities.values())) {
            if (entity.isAlive()) entity.tick();
        }
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only records the sound; unlike the game, no player hears it.
        playedSounds.add(sound);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public RandomSource getRandom() { return random; }

    public List<? extends Player> players() { return players; }

    public MinecraftServer getServer() { return null; }

    public HolderLookup.Provider registryAccess() { return new HolderLookup.Provider() { }; }
}
