// Stand-in for the game's HangingEntity (host stub, not part of the mod).
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

public abstract class HangingEntity extends Entity {
    protected BlockPos pos;

    protected HangingEntity(EntityType<? extends HangingEntity> type, Level level) {
        super(type, level);
    }

    protected HangingEntity(EntityType<? extends HangingEntity> type, Level level, BlockPos pos) {
        this(type, level);
        this.pos = pos;
    }

    public abstract Direction getDirection();

    protected abstract void setDirection(Direction direction);

    protected abstract AABB calculateBoundingBox(BlockPos pos, Direction direction);

    protected abstract void recalculateBoundingBox();

    public abstract boolean survives();

    public abstract void dropItem(ServerLevel level, Entity entity);

    public abstract void playPlacementSound();

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /**
     * Saves nothing here, while the game stores the hanging block position.
     */
    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }

    /**
     * Has no invulnerability check, unlike the game, which returns false for damage this entity
     * ignores.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isRemoved()) {
            kill(level);
            dropItem(level, source.getEntity());
        }
        return true;
    }
}
