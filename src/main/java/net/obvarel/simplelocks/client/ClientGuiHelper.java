package net.obvarel.simplelocks.client;

import net.minecraft.client.Minecraft;
import net.obvarel.simplelocks.client.gui.LockpickScreen;

public class ClientGuiHelper {

    /**
     * Opens the lockpick minigame screen on the client.
     */
    public static void openLockpickGui(int entityId, String materialName, float breakChance) {
        // Replaces whatever screen is currently open.
        Minecraft.getInstance().setScreenAndShow(
                new LockpickScreen(entityId, materialName, breakChance)
        );
    }

    /**
     * Updates the lockpick GUI if it is currently open.
     */
    public static void updateLockpickRemaining(int remaining) {
        // If no screen or a different screen is open, the remaining count is silently dropped.
        if (Minecraft.getInstance().gui.screen() instanceof LockpickScreen lockpickScreen) {
            lockpickScreen.onUpdateRemaining(remaining);
        }
    }
}
