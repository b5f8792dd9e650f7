/*
 * Client-side entry points that turn lockpick payloads into screen actions: one opens a
 * LockpickScreen from the payload's entity, material and break chance, the other forwards a
 * remaining count to it.
 */
package net.obvarel.simplelocks.client.gui;

import net.minecraft.client.Minecraft;
import net.obvarel.simplelocks.network.payload.LockpickUpdatePayload;
import net.obvarel.simplelocks.network.payload.OpenLockpickGuiPayload;

public class ClientGuiHelper {

    public static void openLockpickGui(OpenLockpickGuiPayload payload) {
        Minecraft.getInstance()
                .setScreenAndShow(new LockpickScreen(payload.entityId(), payload.material(), payload.breakChance()));
    }

    public static void updateLockpickGui(LockpickUpdatePayload payload) {
        // The update only reaches a LockpickScreen that is currently shown; if the screen was
        // closed or replaced, the payload is ignored.
        if (Minecraft.getInstance().gui.screen() instanceof LockpickScreen screen) {
            screen.onUpdateRemaining(payload.remaining());
        }
    }
}
