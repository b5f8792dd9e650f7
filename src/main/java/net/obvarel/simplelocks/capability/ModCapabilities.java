/*
 * Hides the item inventory of locked blocks from automated access by registering an item
 * capability provider for every block in the registry. When the block at the queried position has
 * a block entity and ModEvents reports it locked, the provider returns an empty handler that
 * exposes nothing; otherwise it returns null.
 */
package net.obvarel.simplelocks.capability;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.transfer.EmptyResourceHandler;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.obvarel.simplelocks.event.ModEvents;

/**
 * Capability 注册
 * 在事件总线上注册 BlockCapability 以支持锁定方块的访问控制
 */
public class ModCapabilities {

    /**
     * The block array is collected from the whole registry when the event fires, so every block is
     * covered rather than a fixed list.
     */
    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // 方块物品句柄（保护 hopper/dropper 等自动化访问）
        event.registerBlock(Capabilities.Item.BLOCK, (level, pos, state, blockEntity, context) -> {
            // Blocks without a block entity have no storage, so the lock lookup only runs where an
            // inventory could exist.
            if (blockEntity != null && ModEvents.isBlockLocked(level, pos)) {
                return EmptyResourceHandler.instance();
            }
            // Null means this provider supplies no handler for unlocked positions.
            return null;
        }, BuiltInRegistries.BLOCK.stream().toArray(Block[]::new));
    }
}
