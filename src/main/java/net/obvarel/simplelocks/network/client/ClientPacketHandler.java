package net.obvarel.simplelocks.network.client;

import net.minecraft.client.Minecraft;
import net.obvarel.simplelocks.client.gui.LockpickScreen;

/**
 * Handles client-side execution of network packets.
 */
public class ClientPacketHandler {

    public static void openLockpickGui(int entityId, String material, float breakChance) {
        Minecraft.m_91087_().m_91152_(new LockpickScreen(entityId, material, breakChance));
    }

    public static void updateLockpickGui(int remaining) {
        Minecraft mc = Minecraft.m_91087_();
        // Updates reach only an open LockpickScreen; if any other screen is current, the count is
        // dropped.
        if (mc.f_91080_ instanceof LockpickScreen lockpickScreen) {
            lockpickScreen.onUpdateRemaining(remaining);
        }
    }
}
