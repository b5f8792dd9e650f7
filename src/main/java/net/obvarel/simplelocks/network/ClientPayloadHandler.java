/*
 * Receives lockpick and config-sync payloads and hands each to work submitted through the payload
 * context's work handler, not run inline in the handler call. Lockpick payloads go to
 * ClientGuiHelper, and config sync overwrites the active lockable block set in SimpleLocksConfig.
 */
package net.obvarel.simplelocks.network;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {

    public static void handleOpenLockpickGui(
            final ModMessages.OpenLockpickGuiPayload data,
            final IPayloadContext context) {
        context.workHandler().submitAsync(() -> net.obvarel.simplelocks.client.gui.ClientGuiHelper.openLockpickGui(data));
    }

    public static void handleLockpickUpdate(
            final ModMessages.LockpickUpdatePayload data,
            final IPayloadContext context) {
        context.workHandler()
                .submitAsync(() -> net.obvarel.simplelocks.client.gui.ClientGuiHelper.updateLockpickGui(data));
    }

    public static void handleConfigSync(
            final ModMessages.ConfigSyncPayload data,
            final IPayloadContext context) {
        context.workHandler().submitAsync(() -> {
            // The set is replaced wholesale with a new HashSet of the received list, so duplicate
            // entries collapse and blocks absent from the payload drop out.
            net.obvarel.simplelocks.config.SimpleLocksConfig.get().activeLockableBlocks = new java.util.HashSet<>(
                    data.lockableBlocks());
        });
    }
}
