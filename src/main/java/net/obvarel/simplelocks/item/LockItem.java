/*
 * Places a lock entity next to a lockable block when the item is used on it. The lock's side comes
 * from the block's orientation, not simply from the clicked face. Placement is refused when any
 * lock already resolves to the block, including one on a chest partner or the other door half. The
 * entity is spawned only on the server, while the stack shrinks on both sides.
 */
package net.obvarel.simplelocks.item;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.obvarel.simplelocks.entity.LockEntity;
import net.obvarel.simplelocks.event.ModEvents;

public class LockItem extends Item {
    private final String material;

    public LockItem(String material, Properties properties) {
        super(properties);
        this.material = material;
    }

    public String getMaterial() {
        return material;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // A player is required because later steps read the player's facing.
        if (context.getPlayer() == null) return InteractionResult.PASS;

        BlockPos pos = context.getClickedPos();
        Direction side = context.getClickedFace();
        Level level = context.getLevel();
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();

        if (!ModEvents.isBlockLockable(state)) {
            return InteractionResult.PASS;
        }

        // A door keeps a click on its front or back face. A top or bottom click becomes the face
        // toward the player when the player looks along the door's axis, and the door's facing
        // otherwise. A side-edge click becomes the opposite of the facing. Example: for a
        // north-facing door clicked on top by a player facing south, the opposite of south is
        // north, which is on the door's axis, so the side is north.
        if (block instanceof DoorBlock) {
            Direction doorFacing = level.getBlockState(pos).getValue(DoorBlock.FACING);
            if (side.getAxis() == doorFacing.getAxis() || side.getAxis() == Direction.Axis.Y) {
                if (side.getAxis() == Direction.Axis.Y) {
                    Direction playerFacing = context.getPlayer().getDirection().getOpposite();
                    if (playerFacing.getAxis() == doorFacing.getAxis()) {
                        side = playerFacing;
                    } else {
                        side = doorFacing;
                    }
                }
            } else {
                side = doorFacing.getOpposite();
            }
        } else if (block instanceof TrapDoorBlock) {
            // The player's horizontal facing is used, so the lock lands on the far side of the
            // trapdoor from the player.
            side = context.getPlayer().getDirection();
        }
        else if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            side = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        }
        else if (state.hasProperty(BlockStateProperties.FACING)) {
            side = state.getValue(BlockStateProperties.FACING);
        }
        else {
            // Catches any other property named "facing" whose value is a Direction. If none
            // exists, the clicked face stays as the side.
            for (Property<?> prop : state.getProperties()) {
                if (prop.getName().equals("facing") && state.getValue(prop) instanceof Direction) {
                    side = (Direction) state.getValue(prop);
                    break;
                }
            }
        }

        // Example: a chest at (0,64,0) facing north gets its lock at (0,64,-1).
        BlockPos spawnPos = pos.relative(side);

        LockEntity existingLock = ModEvents.getLockForBlock(level, pos);
        if (existingLock != null) {
            // The message is shown only on the client, but FAIL is returned on both sides.
            if (level.isClientSide()) {
                context.getPlayer().sendOverlayMessage(
                        Component.translatable("message.simplelocks.already_locked")
                                .withStyle(ChatFormatting.RED)
                );
            }
            return InteractionResult.FAIL;
        }

        // The entity is built on both sides so survives() can be checked, but only the server adds
        // it to the level.
        LockEntity lock = new LockEntity(level, spawnPos, side);
        lock.setMaterial(material);

        if (lock.survives()) {
            if (!level.isClientSide()) {
                lock.playPlacementSound();
                level.addFreshEntity(lock);
            }
            context.getItemInHand().shrink(1);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.FAIL;
    }
}
