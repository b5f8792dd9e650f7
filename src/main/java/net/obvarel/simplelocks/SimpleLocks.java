/*
 * Mod entry point that runs once at startup. It loads the config first, so its values are in place
 * before any registration runs. It then registers data component types, items, entities, event
 * handlers, client-to-server packets, commands and recipes, in that order. MOD_ID and LOGGER are
 * shared constants for the rest of the mod.
 */
package net.obvarel.simplelocks;

import net.fabricmc.api.ModInitializer;
import net.obvarel.simplelocks.command.ModCommands;
import net.obvarel.simplelocks.component.ModDataComponentTypes;
import net.obvarel.simplelocks.config.SimpleLocksConfig;
import net.obvarel.simplelocks.entity.ModEntities;
import net.obvarel.simplelocks.event.ModEvents;
import net.obvarel.simplelocks.item.ModItems;
import net.obvarel.simplelocks.network.ModMessages;
import net.obvarel.simplelocks.recipe.ModRecipes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleLocks implements ModInitializer {
	public static final String MOD_ID = "simplelocks";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		SimpleLocksConfig.load();
		ModDataComponentTypes.registerDataComponentTypes();
		ModItems.registerModItems();
		ModEntities.registerModEntities();
		ModEvents.registerEvents();
		ModMessages.registerC2SPackets();
		ModCommands.registerCommands();
		// Register the custom crafting recipes.
		ModRecipes.registerRecipes();
	}
}
