/*
 * Registers a recipe serializer for KeyResetRecipe in the game's recipe serializer registry when
 * ModRecipes is initialised. registerRecipes only logs, but calling it loads the class, which
 * triggers that registration.
 */
package net.obvarel.simplelocks.recipe;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.obvarel.simplelocks.SimpleLocks;

public class ModRecipes {
    /**
     * Both unit codecs read no fields and decode to the instance passed here, so this recipe takes
     * no settings from data files or packets.
     */
    public static final RecipeSerializer<KeyResetRecipe> KEY_RESET = Registry.register(
            BuiltInRegistries.RECIPE_SERIALIZER,
            Identifier.fromNamespaceAndPath("simplelocks", "key_reset"),
            new RecipeSerializer<>(MapCodec.unit(new KeyResetRecipe()), StreamCodec.unit(new KeyResetRecipe()))
    );

    public static void registerRecipes() {
        SimpleLocks.LOGGER.info("Registering custom recipes for simplelocks");
    }
}
