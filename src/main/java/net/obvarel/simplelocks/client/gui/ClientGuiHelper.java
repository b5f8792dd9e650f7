package net.obvarel.simplelocks.client.gui;

import net.minecraft.client.Minecraft;
import net.obvarel.simplelocks.network.ModMessages;

public class ClientGuiHelper {

    public static void openLockpickGui(ModMessages.OpenLockpickGuiPayload payload) {
        Minecraft.getInstance()
                .setScreen(new LockpickScreen(payload.entityId(), payload.material(), payload.breakChance()));
    }

    public static void updateLockpickGui(ModMessages.LockpickUpdatePayload payload) {
        // Updates arriving while the lockpick screen is closed or replaced by another screen are
        // silently dropped.
        if (Minecraft.getInstance().screen instanceof LockpickScreen screen) {
            screen.onUpdateRemaining(payload.remaining());
        }
    }
}
