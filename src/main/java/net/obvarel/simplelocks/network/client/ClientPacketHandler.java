/*
 * Passes client packet data to the lockpick screen: one method opens a new LockpickScreen, and the
 * other forwards a remaining count only while that screen is still shown.
 */
package net.obvarel.simplelocks.network.client;

import net.minecraft.client.Minecraft;
import net.obvarel.simplelocks.client.gui.LockpickScreen;

/**
 * Handles client-side execution of network packets.
 */
public class ClientPacketHandler {

    public static void openLockpickGui(int entityId, String material, float breakChance) {
        Minecraft.getInstance().setScreenAndShow(new LockpickScreen(entityId, material, breakChance));
    }

    public static void updateLockpickGui(int remaining) {
        Minecraft mc = Minecraft.getInstance();
        // If the player has closed or replaced the screen, the update is silently dropped.
        if (mc.gui.screen() instanceof LockpickScreen lockpickScreen) {
            lockpickScreen.onUpdateRemaining(remaining);
        }
    }
}
