package net.obvarel.simplelocks.recipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.obvarel.simplelocks.component.ModDataComponentTypes;
import net.obvarel.simplelocks.item.KeyItem;
import net.obvarel.simplelocks.state.SimpleLocksState;

/**
 * A bound key alone in the crafting grid gives a blank key of the same material, while the world
 * setting keyResetEnabled is on.
 */
public class KeyResetRecipe extends CustomRecipe {
    @Override
    public boolean matches(CraftingInput input, Level level) {
        return level.getServer() != null
                && SimpleLocksState.getServerState(level.getServer()).isKeyResetEnabled()
                && !findBoundKey(input).isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack key = findBoundKey(input);
        return key.isEmpty() ? ItemStack.EMPTY : new ItemStack(key.getItem());
    }

    /**
     * The one stack in the grid when it is a key carrying lock ids, else EMPTY.
     */
    private static ItemStack findBoundKey(CraftingInput input) {
        ItemStack key = ItemStack.EMPTY;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            if (!key.isEmpty() || !(stack.getItem() instanceof KeyItem)
                    || !(stack.has(ModDataComponentTypes.LOCK_IDS) || stack.has(ModDataComponentTypes.LOCK_ID))) {
                return ItemStack.EMPTY;
            }
            key = stack;
        }
        return key;
    }

    @Override
    public RecipeSerializer<KeyResetRecipe> getSerializer() {
        return ModRecipes.KEY_RESET;
    }
}
