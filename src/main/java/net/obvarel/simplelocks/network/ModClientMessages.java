/*
 * Registers the client-side receivers for three server-to-client payloads, and must be called
 * before those payloads arrive for them to be handled. Each receiver hands its work to the client
 * thread through execute, so config and screen state are only touched there. Config sync replaces
 * the local set of active lockable blocks. The open payload shows a new LockpickScreen, and later
 * update payloads reach that screen only while it is still the open one.
 */
package net.obvarel.simplelocks.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.screens.Screen;
import net.obvarel.simplelocks.client.gui.LockpickScreen;
import net.obvarel.simplelocks.config.SimpleLocksConfig;
import net.obvarel.simplelocks.network.payload.ConfigSyncPayload;
import net.obvarel.simplelocks.network.payload.LockpickUpdatePayload;
import net.obvarel.simplelocks.network.payload.OpenLockpickGuiPayload;

public class ModClientMessages {

    public static void registerS2CPackets() {

        ClientPlayNetworking.registerGlobalReceiver(
                ConfigSyncPayload.TYPE,
                (payload, context) -> {

                    context.client().execute(() -> {
                        // The received set replaces the config field outright instead of being
                        // merged with the local values.
                        SimpleLocksConfig.get().active_lockable_blocks = payload.activeLockableBlocks();
                    });
                }
        );

        ClientPlayNetworking.registerGlobalReceiver(
                OpenLockpickGuiPayload.TYPE,
                (payload, context) -> {
                    context.client().execute(() -> {
                        context.client().setScreenAndShow(
                                new LockpickScreen(payload.entityId(), payload.material(), payload.breakChance())
                        );
                    });
                }
        );

        ClientPlayNetworking.registerGlobalReceiver(
                LockpickUpdatePayload.TYPE,
                (payload, context) -> {
                    context.client().execute(() -> {
                        Screen screen = context.client().gui.screen();

                        // If the lockpick screen has already been closed or replaced, the
                        // remaining count is dropped.
                        if (screen instanceof LockpickScreen lockpickScreen) {
                            lockpickScreen.onUpdateRemaining(payload.remaining());
                        }
                    });
                }
        );

    }
}
