/*
 * Implements a lock that hangs on the face of a block and guards it: it can be locked with a key
 * of the same material, picked with a lockpick, or used to pass a click through to the block
 * behind it. Its material, locked flag, lock id, attached position and facing live in synced
 * entity data, so clients see the server's values, and they are also written to save data. Every
 * tick it refreshes a per-position cache in ModEvents and watches the attached block, dropping
 * itself as an item when that block turns to air or changes type. recalculateBoundingBox places
 * the entity and its box for doors, trapdoors, fence gates, chests or plain blocks, then pushes
 * the new position to players. interact sorts clicks by the held item: sneaking with an empty hand
 * removes the lock, a key locks or unlocks it, a lockpick opens a GUI through a network payload,
 * and anything else is forwarded to the block unless it is locked.
 */
package net.obvarel.simplelocks.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.obvarel.simplelocks.event.ModEvents;
import net.obvarel.simplelocks.item.KeyItem;
import net.obvarel.simplelocks.item.LockpickItem;
import net.obvarel.simplelocks.item.ModItems;
import net.obvarel.simplelocks.network.payload.OpenLockpickGuiPayload;

import org.jetbrains.annotations.Nullable;

public class LockEntity extends HangingEntity {
    /**
     * Material name, defaulting to "iron". dropItem uses it to pick the dropped item and interact
     * uses it to pick the lockpick break chance. dropItem treats an unknown value as iron, and
     * interact gives it a 20% chance.
     */
    private static final EntityDataAccessor<String> MATERIAL = SynchedEntityData.defineId(LockEntity.class,
            EntityDataSerializers.STRING);
    /**
     * Locked flag. While it is true the entity ignores explosions and all damage, drops no item,
     * cannot be removed by a sneaking empty-hand click, and refuses to pass clicks through to the
     * attached block.
     */
    private static final EntityDataAccessor<Boolean> LOCKED = SynchedEntityData.defineId(LockEntity.class,
            EntityDataSerializers.BOOLEAN);
    /**
     * Id that ties this lock to keys. It is empty while unlocked and set to eight characters of a
     * random UUID on locking. It is compared with the key's LOCK_IDS list, or with the single
     * LOCK_ID of older keys, to unlock.
     */
    private static final EntityDataAccessor<String> LOCK_ID = SynchedEntityData.defineId(LockEntity.class,
            EntityDataSerializers.STRING);
    /**
     * Block the lock guards. BlockPos.ZERO is the unset default, and getAttachedBlockPos returns
     * the entity's own block position instead of it.
     */
    private static final EntityDataAccessor<BlockPos> ATTACHED_POS = SynchedEntityData.defineId(LockEntity.class,
            EntityDataSerializers.BLOCK_POS);
    /**
     * Facing stored as Direction's 3D data value in one byte so it can be synced. Only the server
     * writes it, and clients apply it again through onSyncedDataUpdated.
     */
    private static final EntityDataAccessor<Byte> DIRECTION_BYTE = SynchedEntityData.defineId(LockEntity.class,
            EntityDataSerializers.BYTE);

    /**
     * Attached block state seen on the first tick that has a valid position. tick and survives
     * compare its block with the current one to notice a replaced block. Property changes such as
     * a door opening only refresh this field.
     */
    private BlockState lastAttachedState;

    /**
     * Constructor used by the entity type when spawning or loading. The state then arrives through
     * synced data and readAdditionalSaveData.
     */
    public LockEntity(EntityType<? extends LockEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Placement constructor. pos is the space in front of the face, and the guarded block is one
     * step the other way. For example, placing at (10,64,5) facing NORTH attaches to (10,64,6).
     * The direction is set first because setAttachedBlockPos recalculates the box from
     * getDirection.
     */
    public LockEntity(Level level, BlockPos pos, Direction direction) {
        super(ModEntities.LOCK_ENTITY, level, pos);
        this.setDirection(direction);
        this.setAttachedBlockPos(pos.relative(direction.getOpposite()));
    }

    /**
     * Returns false when there is no usable position, when the block type differs from
     * lastAttachedState, or when the block is air. tick calls this on the server and drops the
     * lock on false.
     */
    public boolean survives() {
        BlockPos pos = getAttachedBlockPos();
        if (pos == null || pos.equals(BlockPos.ZERO))
            return false;

        BlockState state = level().getBlockState(pos);
        // Comparing blocks rather than states lets a door or trapdoor open and close without
        // failing. Before the first tick lastAttachedState is null, so only the air check applies.
        if (lastAttachedState != null && state.getBlock() != lastAttachedState.getBlock()) {
            return false;
        }

        return !state.isAir();
    }

    // Store the actual visual direction for the renderer
    public Direction currentRenderDir = null;

    /**
     * Decodes the synced byte, which is SOUTH until something else is written.
     */
    public Direction getDirection() {
        return Direction.from3DDataValue(this.entityData.get(DIRECTION_BYTE));
    }

    /**
     * Ignores null. Only the server writes the synced byte. On clients the byte arrives through
     * sync, and onSyncedDataUpdated calls back here, so there only the yaw and the box are
     * updated.
     */
    protected void setDirection(Direction direction) {
        if (direction == null)
            return;

        // Any exception from the level check or the write is swallowed, so the rotation and box
        // update below still run.
        try {
            if (!this.level().isClientSide()) {
                this.entityData.set(DIRECTION_BYTE, (byte) direction.get3DDataValue());
            }
        } catch (Exception ignored) {
        }

        // Yaw is the horizontal index times 90; for example EAST has 2D value 3 and gives 270. UP
        // and DOWN have no horizontal index and use 0.
        if (direction.getAxis() == Direction.Axis.Y) {
            this.setYRot(0.0F);
        } else {
            this.setYRot(direction.get2DDataValue() * 90);
        }

        // Matching the previous-tick yaw means no rotation is interpolated from the old value.
        this.yRotO = this.getYRot();
        this.recalculateBoundingBox();
    }

    @Override
    public void move(MoverType type, Vec3 pos) {
        // Pistons and shulker boxes cannot shift the lock away from the block it guards. Other
        // move types go to HangingEntity.
        if (type == MoverType.PISTON || type == MoverType.SHULKER_BOX) {
            return;
        }
        super.move(type, pos);
    }

    @Override
    public boolean ignoreExplosion(Explosion explosion) {
        // A locked lock ignores every explosion. An unlocked one uses the default handling.
        if (isLocked()) {
            return true;
        }
        return super.ignoreExplosion(explosion);
    }

    @Override
    public void tick() {
        // Order per tick: refresh the cache, compare the attached block with the cached state,
        // then run the survives check.
        super.tick();

        // Ensure cache is updated
        BlockPos attachedPos = getAttachedBlockPos();
        if (attachedPos != null && !attachedPos.equals(BlockPos.ZERO)) {
            // Runs every tick, so the ModEvents entry for the attached position keeps pointing at
            // this entity, for example after loading.
            ModEvents.updateLockCache(level(), attachedPos, this);
        }

        if (attachedPos != null && !attachedPos.equals(BlockPos.ZERO)) {
            BlockState currentState = level().getBlockState(attachedPos);

            // The first valid tick only records the state and has nothing to compare against.
            if (lastAttachedState == null) {
                lastAttachedState = currentState;
            } else if (lastAttachedState != currentState) {
                // Block changed (broken or transformed)
                // Compare blocks instead of states to allow property changes (Open/Closed)
                // to pass
                if (currentState.isAir() || currentState.getBlock() != lastAttachedState.getBlock()) {
                    // Block is broken or changed type
                    if (!level().isClientSide()) {
                        // The server drops the item (only when unlocked, inside dropItem) and
                        // removes the entity. Both sides return so nothing below uses the stale
                        // block.
                        dropItem((net.minecraft.server.level.ServerLevel) level(), null);
                        discard();
                    }
                    return;
                } else {
                    // Just a state change (Open/Closed), update cached state and recalc bbox if
                    // needed
                    recalculateBoundingBox();
                    lastAttachedState = currentState;
                }
            }
        }

        // Catches what the comparison above misses, such as air before any state was cached, or a
        // position equal to BlockPos.ZERO.
        if (!level().isClientSide() && !survives()) {
            dropItem((net.minecraft.server.level.ServerLevel) level(), null);
            discard();
        }
    }

    /**
     * Returns the current box, or a full block cube at pos when no box exists yet. The real box is
     * set by recalculateBoundingBox.
     */
    protected AABB calculateBoundingBox(BlockPos pos, Direction direction) {
        return getBoundingBox() != null ? getBoundingBox() : new AABB(pos);
    }

    /**
     * Each branch computes a centre, moves the entity there with setPosRaw, and starts the
     * half-extents at getWidth or getHeight divided by 32 (9/32 = 0.28125, so 0.5625 across). It
     * then thins the axis that faces the surface, sets the box, and syncs the position.
     */
    protected void recalculateBoundingBox() {
        // The old coordinates let sendPositionUpdateIfNeeded send a packet only when the lock
        // actually moved.
        double oldX = this.getX();
        double oldY = this.getY();
        double oldZ = this.getZ();

        BlockPos attachedPos = getAttachedBlockPos();
        if (attachedPos == null || attachedPos.equals(BlockPos.ZERO)) {
            // Fallback
            this.currentRenderDir = this.getDirection();
            double cX = attachedPos.getX() + 0.5;
            double cY = attachedPos.getY() + 0.5;
            double cZ = attachedPos.getZ() + 0.5;
            // 0.53125 is half a block plus 1/32, so the centre sits just outside the face. For
            // example, block (0,64,0) with facing NORTH gives z = 0.5 - 0.53125 = -0.03125.
            double distFromCenter = 0.53125;
            Direction dir = this.getDirection();
            if (dir != null) {
                cX += dir.getStepX() * distFromCenter;
                cY += dir.getStepY() * distFromCenter;
                cZ += dir.getStepZ() * distFromCenter;
            }
            this.setPosRaw(cX, cY, cZ);
            double wX = this.getWidth() / 32.0;
            double wY = this.getHeight() / 32.0;
            double wZ = this.getWidth() / 32.0;
            if (dir != null) {
                // Half thickness along the facing axis is 2/64 = 0.03125, the same depth as the
                // plain-block branch.
                int depth = 2;
                if (dir.getAxis() == Direction.Axis.Y)
                    wY = depth / 64.0;
                else if (dir.getAxis() == Direction.Axis.Z)
                    wZ = depth / 64.0;
                else if (dir.getAxis() == Direction.Axis.X)
                    wX = depth / 64.0;
            }
            this.setBoundingBox(new AABB(cX - wX, cY - wY, cZ - wZ, cX + wX, cY + wY, cZ + wZ));
            sendPositionUpdateIfNeeded(oldX, oldY, oldZ);
            return;
        }

        BlockState attachedState = level().getBlockState(attachedPos);

        // --- DOOR LOGIC ---
        if (attachedState.getBlock() instanceof net.minecraft.world.level.block.DoorBlock) {
            // Reads facing, open and hinge to work out which side of the block space the door
            // panel covers.
            Direction doorFacing = attachedState.getValue(net.minecraft.world.level.block.DoorBlock.FACING);
            boolean open = attachedState.getValue(net.minecraft.world.level.block.DoorBlock.OPEN);
            DoorHingeSide hinge = attachedState.getValue(net.minecraft.world.level.block.DoorBlock.HINGE);
            // solidFace is the side of the block the panel lies against. For a door facing EAST,
            // closed gives WEST; open with the hinge on the right gives WEST turned
            // counter-clockwise, which is SOUTH.
            Direction closedSolidFace = doorFacing.getOpposite();
            Direction solidFace;
            if (!open)
                solidFace = closedSolidFace;
            else
                solidFace = (hinge == DoorHingeSide.RIGHT) ? closedSolidFace.getCounterClockWise()
                        : closedSolidFace.getClockWise();
            // handleDir points along the panel away from the hinge, so the lock sits near the
            // handle edge. Open doors turn the other way because the panel has rotated a quarter
            // turn.
            Direction handleDir;
            if (!open)
                handleDir = (hinge == DoorHingeSide.LEFT) ? solidFace.getCounterClockWise() : solidFace.getClockWise();
            else
                handleDir = (hinge == DoorHingeSide.LEFT) ? solidFace.getClockWise() : solidFace.getCounterClockWise();
            Direction lockDir = this.getDirection();
            Direction currentDir = lockDir;
            // An open door turns the lock's facing a quarter turn: counter-clockwise for a left
            // hinge and clockwise for a right hinge. Only currentRenderDir and the thin axis use
            // this value.
            if (open) {
                currentDir = (hinge == DoorHingeSide.LEFT) ? lockDir.getCounterClockWise() : lockDir.getClockWise();
            }
            this.currentRenderDir = currentDir;
            double cX = attachedPos.getX() + 0.5;
            double cY = attachedPos.getY() + 0.5;
            double cZ = attachedPos.getZ() + 0.5;
            net.minecraft.world.level.block.state.properties.DoubleBlockHalf half = attachedState
                    .getValue(net.minecraft.world.level.block.DoorBlock.HALF);
            // The lower half moves up 0.5 and the upper half moves down 0.5, so a lock on either
            // half sits at the seam between them. For a lower half at y = 64 the centre is 65.0.
            cY += (half == net.minecraft.world.level.block.state.properties.DoubleBlockHalf.UPPER) ? -0.5 : 0.5;
            // 0.40625 (13/32) from the centre toward the panel leaves 0.09375 to the block edge,
            // which is the middle of a panel 0.1875 thick.
            cX += solidFace.getStepX() * 0.40625;
            cZ += solidFace.getStepZ() * 0.40625;
            // 0.21875 (7/32) along the panel toward the handle side.
            cX += handleDir.getStepX() * 0.21875;
            cZ += handleDir.getStepZ() * 0.21875;
            double distFromFace = 0.03125;
            this.setPosRaw(cX, cY, cZ);
            double wX = this.getWidth() / 32.0;
            double wY = this.getHeight() / 32.0;
            double wZ = this.getWidth() / 32.0;
            double doorThickness = 0.1875;
            // The thin axis gets half the panel thickness plus 1/32: 0.09375 + 0.03125 = 0.125.
            // The box therefore covers the panel with a 1/32 margin on each side.
            if (currentDir.getAxis() == Direction.Axis.Z) {
                wZ = (doorThickness / 2.0) + distFromFace;
            } else if (currentDir.getAxis() == Direction.Axis.X) {
                wX = (doorThickness / 2.0) + distFromFace;
            }
            this.setBoundingBox(new AABB(cX - wX, cY - wY, cZ - wZ, cX + wX, cY + wY, cZ + wZ));
            sendPositionUpdateIfNeeded(oldX, oldY, oldZ);

        } else if (attachedState.getBlock() instanceof net.minecraft.world.level.block.TrapDoorBlock) {
            Direction facing = attachedState.getValue(net.minecraft.world.level.block.TrapDoorBlock.FACING);
            boolean open = attachedState.getValue(net.minecraft.world.level.block.TrapDoorBlock.OPEN);
            net.minecraft.world.level.block.state.properties.Half half = attachedState
                    .getValue(net.minecraft.world.level.block.TrapDoorBlock.HALF);
            double cX = attachedPos.getX() + 0.5;
            double cY = attachedPos.getY() + 0.5;
            double cZ = attachedPos.getZ() + 0.5;
            double trapdoorThickness = 0.1875;
            double distFromFace = 0.03125;
            Direction lockRenderDir;
            // An open trapdoor stands upright against the side opposite its FACING, and the lock
            // faces along FACING. A closed one lies flat, so the lock faces UP and moves 0.40625
            // toward the bottom or top. For a bottom half at y = 64 that gives cY = 64.09375.
            if (open) {
                lockRenderDir = facing;
                cX += facing.getOpposite().getStepX() * 0.40625;
                cZ += facing.getOpposite().getStepZ() * 0.40625;
            } else {
                lockRenderDir = Direction.UP;
                if (half == net.minecraft.world.level.block.state.properties.Half.BOTTOM)
                    cY -= 0.40625;
                else
                    cY += 0.40625;
            }
            this.currentRenderDir = lockRenderDir;
            this.setPosRaw(cX, cY, cZ);
            double wX = this.getWidth() / 32.0;
            double wY = this.getHeight() / 32.0;
            double wZ = this.getWidth() / 32.0;
            // Same 0.125 half thickness as the door, applied to whichever axis the lock faces.
            if (lockRenderDir.getAxis() == Direction.Axis.Y) {
                wY = (trapdoorThickness / 2.0) + distFromFace;
            } else if (lockRenderDir.getAxis() == Direction.Axis.Z) {
                wZ = (trapdoorThickness / 2.0) + distFromFace;
            } else if (lockRenderDir.getAxis() == Direction.Axis.X) {
                wX = (trapdoorThickness / 2.0) + distFromFace;
            }
            this.setBoundingBox(new AABB(cX - wX, cY - wY, cZ - wZ, cX + wX, cY + wY, cZ + wZ));
            sendPositionUpdateIfNeeded(oldX, oldY, oldZ);

        } else if (attachedState.getBlock() instanceof net.minecraft.world.level.block.FenceGateBlock) {
            // Fence Gate Logic
            Direction facing = attachedState.getValue(net.minecraft.world.level.block.FenceGateBlock.FACING);
            boolean inWall = attachedState.getValue(net.minecraft.world.level.block.FenceGateBlock.IN_WALL);
            double cX = attachedPos.getX() + 0.5;
            // Fence gate centre starts 0.625 above the block base. A gate joined to walls drops
            // 0.1875, to 0.4375.
            double cY = attachedPos.getY() + 0.625;
            double cZ = attachedPos.getZ() + 0.5;
            // Gates connected to walls sit lower
            if (inWall) {
                cY -= 0.1875;
            }
            this.currentRenderDir = facing;

            this.setPosRaw(cX, cY, cZ); // Treat as Vertical Plane
            double wX = this.getWidth() / 32.0;
            double wY = this.getHeight() / 32.0;
            double wZ = this.getWidth() / 32.0;

            // The gate is a vertical plane across its facing axis, so that axis gets a fixed half
            // depth of 0.18. The other horizontal axis keeps the 0.28125 width.
            if (facing.getAxis() == Direction.Axis.Z) { // Facing NORTH/SOUTH
                // Gate is Vertical Plane facing Z. Thin depth Z. Wide X.
                wZ = 0.18;
            } else if (facing.getAxis() == Direction.Axis.X) { // Facing EAST/WEST
                // Gate is Vertical Plane facing X. Thin depth X. Wide Z.
                wX = 0.18;
            }
            this.setBoundingBox(new AABB(cX - wX, cY - wY, cZ - wZ, cX + wX, cY + wY, cZ + wZ));
            sendPositionUpdateIfNeeded(oldX, oldY, oldZ);

        } else if (attachedState.getBlock() instanceof net.minecraft.world.level.block.ChestBlock) {
            Direction renderDir = this.getDirection();
            currentRenderDir = renderDir;
            double cX = attachedPos.getX() + 0.5;
            double cY = attachedPos.getY() + 0.5;
            double cZ = attachedPos.getZ() + 0.5;
            // Same 17/32 offset as a plain block face, in the lock's own direction.
            double distFromCenter = 0.53125;
            cX += renderDir.getStepX() * distFromCenter;
            cY += renderDir.getStepY() * distFromCenter;
            cZ += renderDir.getStepZ() * distFromCenter;
            net.minecraft.world.level.block.state.properties.ChestType type = attachedState
                    .getValue(net.minecraft.world.level.block.ChestBlock.TYPE);
            // For a double chest the centre moves half a block toward the connected half, so the
            // lock sits on the seam between the two chests.
            if (type != net.minecraft.world.level.block.state.properties.ChestType.SINGLE) {
                Direction neighborDir = net.minecraft.world.level.block.ChestBlock.getConnectedDirection(attachedState);
                cX += neighborDir.getStepX() * 0.5;
                cZ += neighborDir.getStepZ() * 0.5;
            }
            this.setPosRaw(cX, cY, cZ);
            double wX = this.getWidth() / 32.0;
            double wY = this.getHeight() / 32.0;
            double wZ = this.getWidth() / 32.0;
            // Half thickness of 1/32 on the facing axis.
            double depth = 0.03125;
            if (renderDir.getAxis() == Direction.Axis.Y)
                wY = depth;
            else if (renderDir.getAxis() == Direction.Axis.Z)
                wZ = depth;
            else if (renderDir.getAxis() == Direction.Axis.X)
                wX = depth;
            this.setBoundingBox(new AABB(cX - wX, cY - wY, cZ - wZ, cX + wX, cY + wY, cZ + wZ));
            sendPositionUpdateIfNeeded(oldX, oldY, oldZ);
        } else {
            // Normal Block (Trapdoor is handled explicitly above)
            this.currentRenderDir = this.getDirection();
            double cX = attachedPos.getX() + 0.5;
            double cY = attachedPos.getY() + 0.5;
            double cZ = attachedPos.getZ() + 0.5;
            double distFromCenter = 0.53125;
            Direction dir = this.getDirection();
            if (dir != null) {
                cX += dir.getStepX() * distFromCenter;
                cY += dir.getStepY() * distFromCenter;
                cZ += dir.getStepZ() * distFromCenter;
            }
            this.setPosRaw(cX, cY, cZ);
            double wX = this.getWidth() / 32.0;
            double wY = this.getHeight() / 32.0;
            double wZ = this.getWidth() / 32.0;
            if (dir != null) {
                double depth = 0.03125;
                if (dir.getAxis() == Direction.Axis.Y)
                    wY = depth;
                else if (dir.getAxis() == Direction.Axis.Z)
                    wZ = depth;
                else if (dir.getAxis() == Direction.Axis.X)
                    wX = depth;
            }
            this.setBoundingBox(new AABB(cX - wX, cY - wY, cZ - wZ, cX + wX, cY + wY, cZ + wZ));
            sendPositionUpdateIfNeeded(oldX, oldY, oldZ);
        }
    }

    /**
     * Runs on the server only, and only when a coordinate changed. It pushes the position set by
     * setPosRaw to every player in the level, so clients draw the lock where the server placed it.
     */
    private void sendPositionUpdateIfNeeded(double oldX, double oldY, double oldZ) {
        if (!this.level().isClientSide() && (this.getX() != oldX || this.getY() != oldY || this.getZ() != oldZ)) {
            var packet = net.minecraft.network.protocol.game.ClientboundEntityPositionSyncPacket.of(this);
            for (var player : this.level().players()) {
                if (player instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
                    serverPlayer.connection.send(packet);
                }
            }
        }
    }

    /**
     * On clients, setAttachedBlockPos does not recalculate the box, so a newly synced position
     * triggers that here. A synced direction byte replays setDirection, which updates the yaw and
     * the box without writing the byte.
     */
    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> dataAccessor) {
        super.onSyncedDataUpdated(dataAccessor);
        if (ATTACHED_POS.equals(dataAccessor)) {
            this.recalculateBoundingBox();
        } else if (DIRECTION_BYTE.equals(dataAccessor)) {
            this.setDirection(Direction.from3DDataValue(this.entityData.get(DIRECTION_BYTE)));
        }
    }

    /**
     * Defaults are iron, unlocked, an empty id, BlockPos.ZERO meaning unset, and SOUTH.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(MATERIAL, "iron");
        builder.define(LOCKED, false);
        builder.define(LOCK_ID, "");
        builder.define(ATTACHED_POS, BlockPos.ZERO);
        builder.define(DIRECTION_BYTE, (byte) Direction.SOUTH.get3DDataValue());
    }

    public String getMaterial() {
        return this.entityData.get(MATERIAL);
    }

    public void setMaterial(String material) {
        this.entityData.set(MATERIAL, material);
    }

    public boolean isLocked() {
        return this.entityData.get(LOCKED);
    }

    public void setLocked(boolean locked) {
        this.entityData.set(LOCKED, locked);
    }

    public String getLockId() {
        return this.entityData.get(LOCK_ID);
    }

    public void setLockId(String lockId) {
        this.entityData.set(LOCK_ID, lockId);
    }

    /**
     * 9 is halved over 32 in recalculateBoundingBox, so the lock's box is 9/16 of a block wide and
     * tall.
     */
    public int getWidth() {
        return 9;
    }

    public int getHeight() {
        return 9;
    }

    /**
     * Only an unlocked lock drops anything, so a locked lock whose block breaks disappears without
     * an item. The material picks the gold, diamond or netherite item, and any other value drops
     * iron. The item spawns at the lock's centre with the default pickup delay, followed by two
     * layered break sounds.
     */
    public void dropItem(net.minecraft.server.level.ServerLevel level, @Nullable Entity entity) {
        if (!level().isClientSide()) {
            if (!isLocked()) {
                ItemStack drop = new ItemStack(ModItems.IRON_LOCK);
                switch (getMaterial()) {
                    case "gold" -> drop = new ItemStack(ModItems.GOLD_LOCK);
                    case "diamond" -> drop = new ItemStack(ModItems.DIAMOND_LOCK);
                    case "netherite" -> drop = new ItemStack(ModItems.NETHERITE_LOCK);
                }

                ItemEntity itemEntity = new ItemEntity(level(), this.getX(), this.getY(), this.getZ(), drop);
                // Use the default pickup delay
                itemEntity.setDefaultPickUpDelay();
                level().addFreshEntity(itemEntity);
                playSound(SoundEvents.ITEM_BREAK.value(), 1.0F, 0.8F);

                // Metallic break sound effect
                playSound(SoundEvents.ANVIL_LAND, 0.3F, 2.0F);

            }
        }
    }

    /**
     * The cache entry is removed before super.remove, while the attached position can still be
     * read, so ModEvents no longer maps that block to a removed lock.
     */
    @Override
    public void remove(RemovalReason reason) {
        // Clean up cache
        BlockPos attachedPos = getAttachedBlockPos();
        if (attachedPos != null) {
            ModEvents.removeLockFromCache(level(), attachedPos);
        }
        super.remove(reason);
    }

    /**
     * A locked lock rejects every damage source, so it cannot be broken by hits. Unlocked locks
     * take the default damage handling.
     */
    @Override
    public boolean hurtServer(net.minecraft.server.level.ServerLevel level,
            net.minecraft.world.damagesource.DamageSource source, float amount) {
        if (isLocked()) {
            return false;
        }
        return super.hurtServer(level, source, amount);
    }

    /**
     * Plays the lock placement sound effect.
     */
    public void playPlacementSound() {
        playSound(SoundEvents.ARMOR_EQUIP_IRON.value(), 1.0F, 1.0F);
        playSound(SoundEvents.IRON_TRAPDOOR_CLOSE, 0.8F, 1.5F);
    }

    /**
     * The client returns SUCCESS at once and all decisions run on the server. Checks run in this
     * order: sneaking empty hand, key, lockpick, passthrough, and finally PASS.
     */
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 interactionPos) {

        if (level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        ItemStack stack = player.getItemInHand(hand);

        // Empty hand and sneaking = break
        if (stack.isEmpty() && player.isCrouching()) {
            if (!isLocked()) {
                if (!level().isClientSide()) {
                    dropItem((net.minecraft.server.level.ServerLevel) level(), player);
                    this.discard();
                }
                return InteractionResult.SUCCESS;
            }
        }

        // Locking/Unlocking
        if (stack.getItem() instanceof KeyItem keyItem) {
            // The key's material must equal the lock's material exactly, case included. Otherwise
            // the player sees the wrong-material message and nothing changes.
            if (keyItem.getMaterial().equals(this.getMaterial())) {
                if (!isLocked()) {
                    // Locking
                    net.obvarel.simplelocks.state.SimpleLocksState state =
                            net.obvarel.simplelocks.state.SimpleLocksState.getServerState(player.level().getServer());
                    // multilock comes from the server-wide SimpleLocksState and decides whether
                    // one key may hold several lock ids.
                    boolean multilock = state.isMultilockEnabled();

                    // Check if key is already used (locked)
                    // If multilock is disabled, ONLY allow one lock per key.
                    if (!multilock &&
                            (stack.has(net.obvarel.simplelocks.component.ModDataComponentTypes.LOCK_IDS)
                                    || stack.has(net.obvarel.simplelocks.component.ModDataComponentTypes.LOCK_ID))) {
                        player.sendOverlayMessage(
                                net.minecraft.network.chat.Component.translatable("message.simplelocks.wrong_lock")
                                        .withStyle(net.minecraft.ChatFormatting.RED));
                        return InteractionResult.SUCCESS;
                    }

                    // Generate lock ID
                    String newId = java.util.UUID.randomUUID().toString().substring(0, 8);
                    setLocked(true);
                    setLockId(newId);

                    // Store lock ID on key using DataComponents
                    ItemStack newKey = stack.copyWithCount(1);

                    // Collect all lock IDs for this key
                    java.util.List<String> list = new java.util.ArrayList<>();
                    // An older single LOCK_ID is moved into the list and removed, so a bound key
                    // keeps its ids under LOCK_IDS.
                    if (newKey.has(net.obvarel.simplelocks.component.ModDataComponentTypes.LOCK_IDS)) {
                        list.addAll(newKey
                                .get(net.obvarel.simplelocks.component.ModDataComponentTypes.LOCK_IDS));
                    } else if (newKey.has(net.obvarel.simplelocks.component.ModDataComponentTypes.LOCK_ID)) {
                        // Migrate old single ID
                        list.add(
                                newKey.get(
                                        net.obvarel.simplelocks.component.ModDataComponentTypes.LOCK_ID));
                        newKey.remove(
                                net.obvarel.simplelocks.component.ModDataComponentTypes.LOCK_ID);
                    }
                    list.add(newId);
                    newKey.set(net.obvarel.simplelocks.component.ModDataComponentTypes.LOCK_IDS, list);

                    // From a larger stack, one key is taken off and the bound copy goes to the
                    // inventory, or is dropped when the inventory is full. A lone key is replaced
                    // in the hand.
                    if (stack.getCount() > 1) {
                        stack.shrink(1);
                        if (!player.getInventory().add(newKey)) {
                            player.drop(newKey, false);
                        }
                    } else {
                        player.setItemInHand(hand, newKey);
                    }

                    // Sends the changed inventory to the client right away, so the bound key shows
                    // up without waiting for the next sync.
                    if (player instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
                        serverPlayer.inventoryMenu.broadcastChanges();
                    }

                    playSound(net.minecraft.sounds.SoundEvents.IRON_TRAPDOOR_CLOSE, 1.0F, 1.5F);
                    return InteractionResult.SUCCESS;

                } else {
                    // Unlocking
                    boolean matches = false;

                    // Check components for unlocking
                    if (stack.has(net.obvarel.simplelocks.component.ModDataComponentTypes.LOCK_IDS)) {
                        // Works on a mutable copy and removes only the matching id. For example, a
                        // key holding ids X and Y that opens Y's lock is left with just X. When
                        // the list becomes empty the component is removed, so the key counts as
                        // unbound again.
                        java.util.List<String> list = new java.util.ArrayList<>(
                                stack.get(
                                        net.obvarel.simplelocks.component.ModDataComponentTypes.LOCK_IDS));
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).equals(getLockId())) {
                                matches = true;
                                list.remove(i);
                                if (list.isEmpty()) {
                                    // The held stack is edited in place, so every key in that
                                    // stack loses the id.
                                    stack.remove(
                                            net.obvarel.simplelocks.component.ModDataComponentTypes.LOCK_IDS);
                                } else {
                                    stack.set(
                                            net.obvarel.simplelocks.component.ModDataComponentTypes.LOCK_IDS,
                                            list);
                                }
                                break;
                            }
                        }
                    } else if (stack.has(
                            net.obvarel.simplelocks.component.ModDataComponentTypes.LOCK_ID)) {
                        if (stack.get(
                                net.obvarel.simplelocks.component.ModDataComponentTypes.LOCK_ID)
                                .equals(getLockId())) {
                            matches = true;
                            stack.remove(
                                    net.obvarel.simplelocks.component.ModDataComponentTypes.LOCK_ID);
                        }
                    }

                    if (matches) {
                        // Clearing the id keeps the rule that an unlocked lock has an empty
                        // LOCK_ID.
                        setLocked(false);
                        setLockId("");
                        playSound(net.minecraft.sounds.SoundEvents.IRON_TRAPDOOR_OPEN, 1.0F, 1.2F);
                        return InteractionResult.SUCCESS;
                    }

                    // Wrong key
                    player.sendOverlayMessage(
                            net.minecraft.network.chat.Component.translatable("message.simplelocks.wrong_key")
                                    .withStyle(net.minecraft.ChatFormatting.RED));
                    return InteractionResult.SUCCESS;
                }
            } else {
                // Wrong key material
                player.sendOverlayMessage(
                        net.minecraft.network.chat.Component.translatable("message.simplelocks.wrong_key_material")
                                .withStyle(net.minecraft.ChatFormatting.RED));
                return InteractionResult.SUCCESS;
            }
        }

        // Lockpicking
        if (stack.getItem() instanceof LockpickItem && isLocked()) {
            net.obvarel.simplelocks.state.SimpleLocksState state =
                    net.obvarel.simplelocks.state.SimpleLocksState.getServerState(player.level().getServer());
            // A server-wide setting can disable lockpicking. The player is told, and FAIL is
            // returned.
            if (!state.isLockpickEnabled()) {
                player.sendOverlayMessage(
                        net.minecraft.network.chat.Component.translatable("message.simplelocks.lockpicking_is_disabled")
                                .withStyle(net.minecraft.ChatFormatting.RED));
                return InteractionResult.FAIL;
            }

            // Determine material specific break chance (fallback to 20% if unknown)
            float chance = 0.20f;
            switch (this.getMaterial().toLowerCase()) {
                case "iron" -> chance = state.getIronBreakChance() / 100.0f;
                case "gold" -> chance = state.getGoldBreakChance() / 100.0f;
                case "diamond" -> chance = state.getDiamondBreakChance() / 100.0f;
                case "netherite" -> chance = state.getNetheriteBreakChance() / 100.0f;
            }

            // Records this entity's id against the player before the payload opens the client GUI
            // with the same id, material and chance.
            net.obvarel.simplelocks.network.ModMessages.LOCKPICK_ATTEMPTS.put((ServerPlayer) player, this.getId());
            net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send((ServerPlayer) player,
                    new OpenLockpickGuiPayload(this.getId(), this.getMaterial(), chance));
            return InteractionResult.SUCCESS;
        }

        // Passthrough logic: If not using a KEY while attached to a block,
        // interact with that block.
        if (!(stack.getItem() instanceof KeyItem) && getAttachedBlockPos() != null) {
            // Enforce locking: if locked, you cannot open the attached block
            if (isLocked()) {
                // The server's message is shown on the player's screen
                player.sendOverlayMessage(
                        net.minecraft.network.chat.Component.translatable("message.simplelocks.block_locked")
                                .withStyle(net.minecraft.ChatFormatting.RED));
                return InteractionResult.FAIL;
            }

            // Check shift key behavior (vanilla style)
            boolean hasItemInHand = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
            boolean isSneakingWithItem = player.isShiftKeyDown() && hasItemInHand;

            BlockState attachedState = level().getBlockState(getAttachedBlockPos());
            BlockPos attachedPos = getAttachedBlockPos();

            // Create a hit result for the block the lock is attached to
            // Use center of attached block, not surface
            Vec3 hitVec = new Vec3(
                    attachedPos.getX() + 0.5,
                    attachedPos.getY() + 0.5,
                    attachedPos.getZ() + 0.5);
            BlockHitResult hitResult = new BlockHitResult(
                    hitVec,
                    getDirection(),
                    attachedPos,
                    false);

            // If sneaking with an item -> use item on block
            // If not sneaking with item -> try block interaction
            if (isSneakingWithItem) {
                // Sneaking - use item on block
                if (!stack.isEmpty()) {
                    UseOnContext context = new UseOnContext(player, hand, hitResult);
                    return stack.useOn(context);
                }
            } else {
                // Not sneaking - try block interaction (opens doors, etc.)
                InteractionResult result = attachedState.useWithoutItem(level(), player, hitResult);
                if (result.consumesAction()) {
                    if (!level().isClientSide() && player instanceof net.minecraft.server.level.ServerPlayer) {
                        // Play door sounds based on block type
                        Block block = attachedState.getBlock();
                        // The sound follows the state after the use, so opening plays the open sound.
                        attachedState = level().getBlockState(attachedPos);
                        if (block instanceof net.minecraft.world.level.block.DoorBlock) {
                            boolean open = attachedState
                                    .getValue(net.minecraft.world.level.block.DoorBlock.OPEN);

                            // Use standard sound
                            level().playSound(null, attachedPos,
                                    open ? net.minecraft.sounds.SoundEvents.WOODEN_DOOR_OPEN
                                            : net.minecraft.sounds.SoundEvents.WOODEN_DOOR_CLOSE,
                                    net.minecraft.sounds.SoundSource.BLOCKS, 1.0F,
                                    level().getRandom().nextFloat() * 0.1F + 0.9F);
                        } else if (block instanceof net.minecraft.world.level.block.TrapDoorBlock) {
                            boolean open = attachedState
                                    .getValue(net.minecraft.world.level.block.TrapDoorBlock.OPEN);
                            level().playSound(null, attachedPos,
                                    open ? net.minecraft.sounds.SoundEvents.WOODEN_TRAPDOOR_OPEN
                                            : net.minecraft.sounds.SoundEvents.WOODEN_TRAPDOOR_CLOSE,
                                    net.minecraft.sounds.SoundSource.BLOCKS, 1.0F,
                                    level().getRandom().nextFloat() * 0.1F + 0.9F);
                        } else if (block instanceof net.minecraft.world.level.block.FenceGateBlock) {
                            boolean open = attachedState
                                    .getValue(net.minecraft.world.level.block.FenceGateBlock.OPEN);
                            // Use generic gate sounds
                            level().playSound(null, attachedPos,
                                    open ? net.minecraft.sounds.SoundEvents.FENCE_GATE_OPEN
                                            : net.minecraft.sounds.SoundEvents.FENCE_GATE_CLOSE,
                                    net.minecraft.sounds.SoundSource.BLOCKS, 1.0F,
                                    level().getRandom().nextFloat() * 0.1F + 0.9F);
                        }
                    }

                    return result;
                }
            }
        }

        // Returning PASS lets the game continue with its normal handling.
        return InteractionResult.PASS;
    }

    /**
     * An unset position falls back to the entity's own block position. This method therefore
     * returns BlockPos.ZERO only for an entity at block (0,0,0), which is the case the ZERO checks
     * elsewhere catch.
     */
    public BlockPos getAttachedBlockPos() {
        BlockPos pos = this.entityData.get(ATTACHED_POS);
        return pos.equals(BlockPos.ZERO) ? this.blockPosition() : pos;
    }

    /**
     * Removes the cache entry for the old position first (possibly the fallback position), writes
     * the new one, and registers it again. The server rebuilds the box here; clients do it in
     * onSyncedDataUpdated.
     */
    public void setAttachedBlockPos(BlockPos pos) {
        BlockPos oldPos = getAttachedBlockPos();
        if (oldPos != null) {
            ModEvents.removeLockFromCache(level(), oldPos);
        }

        this.entityData.set(ATTACHED_POS, pos);
        ModEvents.updateLockCache(level(), pos, this);
        if (!level().isClientSide()) {
            this.recalculateBoundingBox();
        }
    }

    /**
     * Writes the attached coordinates as three ints taken from getAttachedBlockPos, so an unset
     * position is saved as the entity's own block position.
     */
    @Override
    public void addAdditionalSaveData(ValueOutput nbt) {
        super.addAdditionalSaveData(nbt);
        nbt.putString("Material", getMaterial());
        nbt.putBoolean("Locked", isLocked());
        nbt.putString("LockId", getLockId());
        nbt.putByte("Facing", (byte) getDirection().get3DDataValue());
        BlockPos pos = getAttachedBlockPos();
        nbt.putInt("AttachedX", pos.getX());
        nbt.putInt("AttachedY", pos.getY());
        nbt.putInt("AttachedZ", pos.getZ());
    }

    /**
     * A missing material or id keeps the synced default. The facing defaults to SOUTH and is
     * applied before setAttachedBlockPos, so the box computed there uses the loaded facing.
     */
    @Override
    public void readAdditionalSaveData(ValueInput nbt) {
        super.readAdditionalSaveData(nbt);

        // ValueInput uses Optional return types
        nbt.getString("Material").ifPresent(this::setMaterial);
        setLocked(nbt.getBooleanOr("Locked", false));
        nbt.getString("LockId").ifPresent(this::setLockId);

        byte facingByte = nbt.getByteOr("Facing", (byte) Direction.SOUTH.get3DDataValue());
        this.setDirection(Direction.from3DDataValue(facingByte));

        // The position is restored only when AttachedX exists; Y and Z are read along with it.
        if (nbt.getInt("AttachedX").isPresent()) {
            setAttachedBlockPos(new BlockPos(
                    nbt.getInt("AttachedX").get(),
                    nbt.getInt("AttachedY").get(),
                    nbt.getInt("AttachedZ").get()));
        }
    }
}
