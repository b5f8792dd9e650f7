// Stand-in for the game's ItemStack (host stub, not part of the mod): an item, a count and data components.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }

    /**
     * Gives null for an empty stack, unlike the game, which returns the air item.
     */
    public Item getItem() { return isEmpty() ? null : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void shrink(int amount) { setCount(count - amount); }

    public void grow(int amount) { setCount(count + amount); }

    public int getMaxStackSize() { return isEmpty() ? 1 : item.getDefaultMaxStackSize(); }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public <T> T set(DataComponentType<T> type, T value) {
        @SuppressWarnings("unchecked")
        T old = (T) (value == null ? components.remove(type) : components.put(type, value));
        return old;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        @SuppressWarnings("unchecked")
        T old = (T) components.remove(type);
        return old;
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack copy() { return copyWithCount(count); }

    public InteractionResult useOn(UseOnContext context) { return isEmpty() ? InteractionResult.PASS : item.useOn(context); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    /** The tooltip the game shows: the item's name, then what the item adds. */
    public List<Component> getTooltipLines(Item.TooltipContext context, TooltipFlag flag) {
        // Lists only the name and the item's own hover text; the game also adds component lines
        // and, for advanced tooltips, the item id.
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable(item.getDescriptionId()));
        item.appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
        return lines;
    }

    @Override
    public String toString() { return getCount() + " " + (isEmpty() ? "air" : item.getDescriptionId()) + components.values(); }
}
