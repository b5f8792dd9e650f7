/*
 * Wires the lockpicking exchange between client and server over Fabric networking.
 * OpenLockpickGuiPayload opens LockpickScreen on the client. The client answers with a fail or
 * success payload, and the server replies to each fail with LockpickUpdatePayload, which carries
 * the number of lockpicks left. LOCKPICK_ATTEMPTS is the shared state: a fail that leaves no
 * lockpicks clears the player's entry, and a success counts only if it names the recorded lock.
 * The client receivers in registerS2CPackets handle payload types that registerC2SPackets
 * registers.
 */
package net.obvarel.simplelocks.network;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.obvarel.simplelocks.client.gui.LockpickScreen;
import net.obvarel.simplelocks.config.SimpleLocksConfig;
import net.obvarel.simplelocks.entity.LockEntity;
import net.obvarel.simplelocks.item.LockpickItem;
import net.obvarel.simplelocks.network.payload.ConfigSyncPayload;
import net.obvarel.simplelocks.network.payload.LockpickFailPayload;
import net.obvarel.simplelocks.network.payload.LockpickSuccessPayload;
import net.obvarel.simplelocks.network.payload.LockpickUpdatePayload;
import net.obvarel.simplelocks.network.payload.OpenLockpickGuiPayload;

public class ModMessages {
    /**
     * The lock whose minigame the server opened for each player. Only that lock can be won, once.
     */
    public static final Map<ServerPlayer, Integer> LOCKPICK_ATTEMPTS = new WeakHashMap<>();

    public static void registerC2SPackets() {
        // Register Payload Types
        PayloadTypeRegistry.serverboundPlay().register(LockpickFailPayload.TYPE, LockpickFailPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(LockpickSuccessPayload.TYPE, LockpickSuccessPayload.CODEC);
        // The clientbound types are registered here too, on both sides, so the server can send them.
        PayloadTypeRegistry.clientboundPlay().register(OpenLockpickGuiPayload.TYPE, OpenLockpickGuiPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(LockpickUpdatePayload.TYPE, LockpickUpdatePayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(ConfigSyncPayload.TYPE, ConfigSyncPayload.CODEC);

        // A joining player's client uses the server's lockable blocks while it is connected.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> ServerPlayNetworking.send(handler.getPlayer(),
                new ConfigSyncPayload(SimpleLocksConfig.get().active_lockable_blocks)));

        // Register Handlers
        ServerPlayNetworking.registerGlobalReceiver(LockpickFailPayload.TYPE, (payload, context) -> {
            // Payloads arrive off the main thread, so inventory and world changes are queued onto
            // the server thread.
            context.server().execute(() -> {
                ServerPlayer player = context.player();
                ItemStack stack = player.getMainHandItem();
                // The count stays 0 when neither hand holds a lockpick, so the client is told none
                // are left and the attempt ends.
                int remaining = 0;
                if (stack.getItem() instanceof LockpickItem) {
                    // One lockpick breaks per fail. A main-hand stack of 3 goes to 2, and 2 is
                    // sent back; a stack of 1 goes to 0, which ends the attempt. The off hand is
                    // tried only when the main hand holds no lockpick.
                    stack.shrink(1);
                    remaining = stack.getCount();
                    player.level().playSound(null, player.blockPosition(), SoundEvents.ITEM_BREAK.value(),
                            SoundSource.PLAYERS, 1.0F, 1.0F);
                } else {
                    stack = player.getOffhandItem();
                    if (stack.getItem() instanceof LockpickItem) {
                        stack.shrink(1);
                        remaining = stack.getCount();
                        player.level().playSound(null, player.blockPosition(), SoundEvents.ITEM_BREAK.value(),
                                SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                }

                // At none left the screen closes, and so does the attempt
                if (remaining == 0) {
                    LOCKPICK_ATTEMPTS.remove(player);
                }
                // Send updated count back to client
                ServerPlayNetworking.send(player, new LockpickUpdatePayload(remaining));
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(LockpickSuccessPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                ServerPlayer player = context.player();
                if (!(player.getMainHandItem().getItem() instanceof LockpickItem)
                        && !(player.getOffhandItem().getItem() instanceof LockpickItem)) {
                    return;
                }
                // remove takes the entry out whatever the id, so a wrong id also ends the attempt.
                // With 42 recorded, a success for 42 unlocks, while one for 7 clears the entry and
                // a later 42 then fails too. With no recorded attempt, remove gives null, which
                // never equals the id.
                if (!Integer.valueOf(payload.entityId()).equals(LOCKPICK_ATTEMPTS.remove(player))) {
                    return;
                }
                Entity entity = player.level().getEntity(payload.entityId());
                // The lock must still exist in the player's level and lie within interaction reach
                // plus 1.0. Otherwise the attempt is used up and nothing is unlocked.
                if (entity instanceof LockEntity lock && player.canInteractWithEntity(lock, 1.0)) {
                    lock.setLocked(false);
                    lock.setLockId("");
                    lock.playSound(SoundEvents.IRON_TRAPDOOR_OPEN, 1.0F, 1.2F);
                }
            });
        });
    }

    public static void registerS2CPackets() {
        // Register Handlers
        ClientPlayNetworking.registerGlobalReceiver(OpenLockpickGuiPayload.TYPE, (payload, context) -> {
            context.client().execute(() -> {
                // The entity id passed to the screen is the id the server's success handler
                // compares against LOCKPICK_ATTEMPTS.
                context.client()
                        .setScreenAndShow(
                                new LockpickScreen(payload.entityId(), payload.material(), payload.breakChance()));
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(LockpickUpdatePayload.TYPE, (payload, context) -> {
            context.client().execute(() -> {
                // The count reaches only a LockpickScreen that is still open. If another screen,
                // or none, is showing, the update is dropped.
                Screen screen = context.client().gui.screen();
                if (screen instanceof LockpickScreen lockpickScreen) {
                    lockpickScreen.onUpdateRemaining(payload.remaining());
                }
            });
        });
    }
}
