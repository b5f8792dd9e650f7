/*
 * Registers the lock, key and lockpick items in the item registry while the static fields
 * initialise, and builds a creative tab that lists them. Calling registerModItems forces the class
 * to load, so every item is registered before the method body registers the tab. The call
 * therefore belongs in mod initialisation, while registries still accept entries.
 */
package net.obvarel.simplelocks.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.obvarel.simplelocks.SimpleLocks;

public class ModItems {
    /**
     * Each id is simplelocks:<name>. Locks and keys stack to 64 and carry their material string,
     * and the netherite variants are also fire resistant.
     */
    public static final Item IRON_LOCK = registerItem("iron_lock", (p) -> new LockItem("iron", p.stacksTo(64)));
    public static final Item GOLD_LOCK = registerItem("gold_lock", (p) -> new LockItem("gold", p.stacksTo(64)));
    public static final Item DIAMOND_LOCK = registerItem("diamond_lock", (p) -> new LockItem("diamond", p.stacksTo(64)));
    public static final Item NETHERITE_LOCK = registerItem("netherite_lock", (p) -> new LockItem("netherite", p.stacksTo(64).fireResistant()));
    
    public static final Item IRON_KEY = registerItem("iron_key", (p) -> new KeyItem("iron", p.stacksTo(64)));
    public static final Item GOLD_KEY = registerItem("gold_key", (p) -> new KeyItem("gold", p.stacksTo(64)));
    public static final Item DIAMOND_KEY = registerItem("diamond_key", (p) -> new KeyItem("diamond", p.stacksTo(64)));
    public static final Item NETHERITE_KEY = registerItem("netherite_key", (p) -> new KeyItem("netherite", p.stacksTo(64).fireResistant()));
    
    /**
     * Lockpicks stack to 16 and carry no material.
     */
    public static final Item LOCKPICK = registerItem("lockpick", (p) -> new LockpickItem(p.stacksTo(16)));

    public static final ResourceKey<CreativeModeTab> SIMPLE_LOCKS_TAB_KEY = ResourceKey.create(
            Registries.CREATIVE_MODE_TAB, 
            Identifier.fromNamespaceAndPath("simplelocks", "simple_locks")
    );

    public static final CreativeModeTab SIMPLE_LOCKS_TAB = CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
            .title(Component.translatable("itemGroup.simplelocks.simple_locks"))
            .icon(() -> new ItemStack(IRON_LOCK))
            .displayItems((parameters, output) -> {
                // Items appear in the tab in this order: locks, then keys, then the lockpick.
                output.accept(IRON_LOCK);
                output.accept(GOLD_LOCK);
                output.accept(DIAMOND_LOCK);
                output.accept(NETHERITE_LOCK);
                output.accept(IRON_KEY);
                output.accept(GOLD_KEY);
                output.accept(DIAMOND_KEY);
                output.accept(NETHERITE_KEY);
                output.accept(LOCKPICK);
            })
            .build();

    private static Item registerItem(String name, Function<Item.Properties, Item> factory) {
        // The key is created first because the id must already be on the properties when the Item
        // constructor runs. The same key is then reused for registration.
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("simplelocks", name));
        Item item = factory.apply(new Item.Properties().setId(key));
        return Registry.register(BuiltInRegistries.ITEM, key, item);
    }

    public static void registerModItems() {
        SimpleLocks.LOGGER.info("Registering Mod Items for simplelocks");
        // The static initialisers have already run by this point, so the tab's item fields are
        // populated.
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, SIMPLE_LOCKS_TAB_KEY, SIMPLE_LOCKS_TAB);
    }
}
