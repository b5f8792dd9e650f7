/*
 * Shows in the tooltip which lock IDs a key opens. It reads the multi-ID component first and falls
 * back to the single ID only when there is no list. The material string is stored for other code
 * to read.
 */
package net.obvarel.simplelocks.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.obvarel.simplelocks.component.ModDataComponentTypes;

public class KeyItem extends Item {
    private final String material;

    public KeyItem(String material, Properties properties) {
        super(properties);
        this.material = material;
    }

    public String getMaterial() {
        return material;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltip, TooltipFlag flag) {
        if (stack.has(ModDataComponentTypes.LOCK_IDS)) {
            List<String> list = stack.get(ModDataComponentTypes.LOCK_IDS);
            if (list != null && list.size() > 1 && !Minecraft.getInstance().hasShiftDown()) {
                tooltip.accept(Component.literal("Hold [Shift] for IDs").withStyle(ChatFormatting.GRAY));
            } else if (list != null) {
                int limit = Math.min(list.size(), 10);
                for (int i = 0; i < limit; i++) {
                    tooltip.accept(Component.translatable("item.simplelocks.key.id", list.get(i)).withStyle(ChatFormatting.GREEN));
                }
                if (list.size() > 10) {
                    tooltip.accept(Component.literal("...").withStyle(ChatFormatting.GRAY));
                }
            }
        } else if (stack.has(ModDataComponentTypes.LOCK_ID)) {
            tooltip.accept(Component.translatable("item.simplelocks.key.id", stack.get(ModDataComponentTypes.LOCK_ID))
                    .withStyle(ChatFormatting.GREEN));
        }
    }
}
