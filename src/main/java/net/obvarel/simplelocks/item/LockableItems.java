/*
 * Defines the lock, lockpick and key items. LockItem.useOn picks which side of a lockable block
 * the lock should sit on, refuses if ModEvents already reports a lock for that block, and
 * otherwise builds a LockEntity one block out from that side and spawns it on the server. KeyItem
 * reads lock ids stored as data components on the stack and shows them in its tooltip, hiding the
 * list until Shift is held. LockpickItem adds no behaviour beyond Item.
 */
package net.obvarel.simplelocks.item;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.obvarel.simplelocks.component.ModDataComponentTypes;
import net.obvarel.simplelocks.entity.LockEntity;
import net.obvarel.simplelocks.event.ModEvents;

import org.lwjgl.glfw.GLFW;

public class LockableItems {
    public static class LockItem extends Item {
        /**
         * Material name given to every LockEntity this item places, through setMaterial.
         */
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
            // The door and trapdoor cases below read the player's facing, so use without a player
            // is passed on.
            if (context.getPlayer() == null) return InteractionResult.PASS;

            BlockPos pos = context.getClickedPos();
            Direction side = context.getClickedFace();
            Level level = context.getLevel();
            BlockState state = level.getBlockState(pos);
            Block block = state.getBlock();

            // Blocks that ModEvents does not treat as lockable get PASS, so this item does nothing
            // to them.
            if (!ModEvents.isBlockLockable(state)) return InteractionResult.PASS;

            //place lock on block facing
            if (block instanceof DoorBlock) {
                // For doors the lock goes on a broad face of the door, never on its thin edge or
                // its top or bottom.
                Direction doorFacing = state.getValue(DoorBlock.FACING);

                // Clicking an edge maps to the face opposite FACING; for example, a door facing
                // NORTH clicked on its EAST edge gives side SOUTH.
                if (side.getAxis() != doorFacing.getAxis() && side.getAxis() != Direction.Axis.Y) {
                    side = doorFacing.getOpposite();
                } else {
                    // On a top or bottom click, the face toward the player is used if it lies on
                    // the door's axis, else FACING; for a NORTH door, a player looking north gives
                    // SOUTH, and a player looking east gives NORTH.
                    if (side.getAxis() == Direction.Axis.Y) {
                        Direction playerFacing = context.getPlayer().getDirection().getOpposite();
                        if (playerFacing.getAxis() == doorFacing.getAxis()) {
                            side = playerFacing;
                        } else {
                            side = doorFacing;
                        }
                    }
                }
            } else if (block instanceof TrapDoorBlock) {
                // Trapdoors take the player's horizontal facing rather than any block property.
                side = context.getPlayer().getDirection();
            } else if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
                side = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
            } else if (state.hasProperty(BlockStateProperties.FACING)) {
                side = state.getValue(BlockStateProperties.FACING);
            } else {
                // Fallback for blocks with a "facing" property other than the standard ones; if
                // none holds a Direction, the clicked face is kept.
                for (Property<?> prop : state.getProperties()) {
                    if (prop.getName().equals("facing") && state.getValue(prop) instanceof Direction) {
                        side = (Direction) state.getValue(prop);
                        break;
                    }
                }
            }

            // The lock entity sits in the neighbouring block space on the chosen side.
            BlockPos spawnPos = pos.relative(side);

            // The lookup uses the clicked block's position, not spawnPos, so a lock on any side of
            // that block counts.
            LockEntity existingLock = ModEvents.getLockForBlock(level, pos);
            if (existingLock != null) {
                // The warning is shown only on the client, but both sides return FAIL, so nothing
                // is placed or consumed.
                if (level.isClientSide()) {
                    context.getPlayer().sendOverlayMessage(
                            Component.translatable("message.simplelocks.already_locked").withStyle(ChatFormatting.RED));
                }
                return InteractionResult.FAIL;
            }

            LockEntity lock = new LockEntity(level, spawnPos, side);
            lock.setMaterial(this.material);
            // If survives() rejects the spot, FAIL is returned and the item is kept.
            if (lock.survives()) {
                if (!level.isClientSide()) {
                    lock.playPlacementSound();
                    level.addFreshEntity(lock);
                }
                // The stack shrinks on both client and server, while the entity is added only on
                // the server.
                context.getItemInHand().shrink(1);
                return InteractionResult.SUCCESS;
            }

            return InteractionResult.FAIL;
        }
    }

    public static class LockpickItem extends Item {
        public LockpickItem(Properties properties) {
            super(properties);
        }
    }

    public static class KeyItem extends Item {
        private final String material;

        public KeyItem(String material, Properties properties) {
            super(properties);
            this.material = material;
        }

        public String getMaterial() {
            return material;
        }

        @Override
        public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltip, TooltipFlag flag) {
            if (stack.has(ModDataComponentTypes.LOCK_IDS)) {
                // When LOCK_IDS is present it takes priority, and a LOCK_ID on the same stack is
                // not shown.
                List<String> list = stack.get(ModDataComponentTypes.LOCK_IDS);

                // Shift state is read straight from the client window through GLFW key codes, so
                // this tooltip code depends on the client classes.
                final Window window = Minecraft.getInstance().getWindow();
                boolean isShiftDown = InputConstants.isKeyDown(window, GLFW.GLFW_KEY_LEFT_SHIFT) ||
                                      InputConstants.isKeyDown(window, GLFW.GLFW_KEY_RIGHT_SHIFT);

                if (!isShiftDown) {
                    tooltip.accept(Component.literal("Hold [Shift] for IDs").withStyle(ChatFormatting.GRAY));
                } else {
                    if (list != null) {
                        // At most ten ids are listed; with twelve ids the tooltip shows ten lines
                        // and then "...", while exactly ten shows no "...".
                        int limit = Math.min(list.size(), 10);
                        for (int i = 0; i < limit; i++) {
                            tooltip.accept(Component.translatable("item.simplelocks.key.id", list.get(i)).withStyle(ChatFormatting.GREEN));
                        }
                        if (list.size() > 10) {
                            tooltip.accept(Component.literal("...").withStyle(ChatFormatting.GRAY));
                        }
                    }
                }
            } else if (stack.has(ModDataComponentTypes.LOCK_ID)) {
                // A single LOCK_ID is always shown, with no need to hold Shift.
                tooltip.accept(Component.translatable("item.simplelocks.key.id", stack.get(ModDataComponentTypes.LOCK_ID)).withStyle(ChatFormatting.GREEN));
            }
        }
    }
}
