// Stand-in for the game's Item (host stub, not part of the mod).
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;

public class Item {
    private final int maxStackSize;
    private final boolean fireResistant;
    private final String descriptionId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.fireResistant = properties.fireResistant;
        // A missing id gives item.unnamed here, while the game refuses to build an item whose
        // properties lack an id.
        this.descriptionId = properties.id == null ? "item.unnamed"
                : "item." + properties.id.identifier().getNamespace() + "." + properties.id.identifier().getPath();
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltip, TooltipFlag flag) {
    }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    public boolean isFireResistant() { return fireResistant; }

    public String getDescriptionId() { return descriptionId; }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };
    }

    public static class Properties {
        private int maxStackSize = 64;
        private boolean fireResistant;
        private ResourceKey<Item> id;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties fireResistant() {
            this.fireResistant = true;
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }
    }
}
