package net.obvarel.simplelocks.client;

import java.util.HashSet;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.obvarel.simplelocks.config.SimpleLocksConfig;

/**
 * Client-side events for SimpleLocks
 */
@Mod.EventBusSubscriber(modid = "simplelocks", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SimpleLocksClientEvents {

    /**
     * Reset the active lockable blocks to the configured ones when logging out
     */
    @SubscribeEvent
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Ensure active cache is synced with config when leaving world
        SimpleLocksConfig.get().active_lockable_blocks = new HashSet<>(
                SimpleLocksConfig.get().lockable_blocks);
    }
}
