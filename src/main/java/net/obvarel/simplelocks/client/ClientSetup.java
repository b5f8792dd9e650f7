/*
 * Sets up client-only visuals: the lock entity gets its renderer, and four lock items get an
 * "open" model property that reads a boolean data component. Both handlers listen on the client
 * distribution only.
 */
package net.obvarel.simplelocks.client;

import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.obvarel.simplelocks.entity.LockEntityRenderer;
import net.obvarel.simplelocks.entity.ModEntities;
import net.obvarel.simplelocks.item.ModDataComponents;
import net.obvarel.simplelocks.item.ModItems;

@EventBusSubscriber(modid = "simplelocks", value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference acts as the renderer factory, which the event calls with its
        // context to build the renderer used for lock entities.
        event.registerEntityRenderer(ModEntities.LOCK_ENTITY.get(), LockEntityRenderer::new);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The work is deferred to the main thread, so item properties are not registered from the
        // parallel setup worker.
        event.enqueueWork(() -> {
            // Register the "open" model property for all lock items
            ClampedItemPropertyFunction openProperty = (stack, level, entity, seed) ->
                stack.getOrDefault(ModDataComponents.OPEN, false) ? 1.0F : 0.0F;

            ResourceLocation openId = ResourceLocation.fromNamespaceAndPath("simplelocks", "open");

            // The same function and id are shared by all four locks. A stack without the OPEN
            // component counts as false and yields 0.0; an open lock yields 1.0.
            ItemProperties.register(ModItems.IRON_LOCK.get(), openId, openProperty);
            ItemProperties.register(ModItems.GOLD_LOCK.get(), openId, openProperty);
            ItemProperties.register(ModItems.DIAMOND_LOCK.get(), openId, openProperty);
            ItemProperties.register(ModItems.NETHERITE_LOCK.get(), openId, openProperty);
        });
    }
}
