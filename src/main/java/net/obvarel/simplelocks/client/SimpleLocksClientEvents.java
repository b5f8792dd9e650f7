package net.obvarel.simplelocks.client;

import java.util.HashSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.obvarel.simplelocks.config.SimpleLocksConfig;

/**
 * Client-side events for SimpleLocks
 */
public class SimpleLocksClientEvents {

    /**
     * Reset the active lockable blocks to the configured ones when logging out. Registered by the
     * client entrypoint as Fabric's ClientPlayConnectionEvents.DISCONNECT listener.
     */
    public static void onClientLogout(ClientPacketListener handler, Minecraft client) {
        // Ensure active cache is synced with config when leaving world
        SimpleLocksConfig.get().active_lockable_blocks = new HashSet<>(
                SimpleLocksConfig.get().lockable_blocks);
    }
}
