// Stand-in for the game's ServerLevel (host stub, not part of the mod): also keeps the connected client's copy of
// the level in step, as the game's block and entity tracking does.
package net.minecraft.server.level;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.SavedDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final SavedDataStorage dataStorage;
    private ClientLevel mirror;

    public ServerLevel(MinecraftServer server, SavedDataStorage dataStorage) {
        super(false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public SavedDataStorage getDataStorage() { return dataStorage; }

    public void addPlayer(ServerPlayer player) { players.add(player); }

    public void removePlayer(ServerPlayer player) { players.remove(player); }

    /** Makes the client's copy of this level: its blocks, then its entities. */
    public ClientLevel createClientMirror() {
        mirror = new ClientLevel();
        blocks.forEach(mirror::setBlockAndUpdate);
        entities.values().forEach(mirror::addTwin);
        return mirror;
    }

    public void dropClientMirror() { mirror = null; }

    @Override
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        BlockState old = getBlockState(pos);
        if (!super.setBlockAndUpdate(pos, state)) return false;
        if (mirror != null) mirror.setBlockAndUpdate(pos, state);
        if (old.getBlock() != state.getBlock()) old.affectNeighborsAfterRemoval(this, pos, false);
        return true;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        if (mirror != null) mirror.addTwin(entity);
        return true;
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        Entity twin = mirror == null ? null : mirror.getEntity(entity.getId());
        if (twin != null) twin.remove(Entity.RemovalReason.DISCARDED);
    }

    /** Sends a changed synced value to the entity's client copy. */
    public <T> void sendToClient(Entity entity, EntityDataAccessor<T> accessor, T value) {
        Entity twin = mirror == null || getEntity(entity.getId()) != entity ? null : mirror.getEntity(entity.getId());
        if (twin != null) twin.getEntityData().set(accessor, value);
    }
}
