/*
 * Runs once at client startup and only registers hooks that fire later: incoming server messages,
 * the lock entity's renderer, and the disconnect reset.
 */
package net.obvarel.simplelocks;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.obvarel.simplelocks.client.SimpleLocksClientEvents;
import net.obvarel.simplelocks.entity.LockEntityRenderer;
import net.obvarel.simplelocks.entity.ModEntities;
import net.obvarel.simplelocks.network.ModClientMessages;

/**
 * Fabric client entry point: the clientbound receivers, the lock's renderer and the logout reset.
 */
public class SimpleLocksClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ModClientMessages.registerS2CPackets();
		// The renderer is built through this constructor reference whenever the game creates
		// entity renderers, not here.
		EntityRendererRegistry.register(ModEntities.LOCK_ENTITY, LockEntityRenderer::new);
		// On disconnect, per ConfigTest, the active lockable block set returns to the client's own
		// config list.
		ClientPlayConnectionEvents.DISCONNECT.register(SimpleLocksClientEvents::onClientLogout);
	}
}
