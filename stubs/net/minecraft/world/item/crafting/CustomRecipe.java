// Stand-in for the game's CustomRecipe (host stub, not part of the mod): a crafting recipe written in code.
package net.minecraft.world.item.crafting;

public abstract class CustomRecipe implements Recipe<CraftingInput> {
}
