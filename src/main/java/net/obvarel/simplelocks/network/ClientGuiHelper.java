/*
 * Handles a lockpick packet on the client by event type: 0 opens a new lockpick screen from the
 * entity id, material and break chance, and 1 passes the remaining count to the open screen.
 */
package net.obvarel.simplelocks.network;

import net.minecraft.client.Minecraft;
import net.obvarel.simplelocks.client.gui.LockpickScreen;
import net.obvarel.simplelocks.network.payload.LockpickEventPayloads;

public class ClientGuiHelper {

    public static void handleLockpickEvent(LockpickEventPayloads.ClientPayload payload) {
        if (payload.eventType() == 0) {
            Minecraft.getInstance().setScreenAndShow(new LockpickScreen(
                    payload.entityId(), payload.material(), payload.breakChance()));
        } else if (payload.eventType() == 1) {
            // Updates are dropped if the lockpick screen is no longer open, and other event types
            // are ignored.
            if (Minecraft.getInstance().gui.screen() instanceof LockpickScreen screen) {
                screen.onUpdateRemaining(payload.remaining());
            }
        }
    }
}
