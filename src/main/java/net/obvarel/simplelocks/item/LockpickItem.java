/*
 * Marks lockpicks, which the use-block handler recognises by type; it adds no behaviour.
 */
package net.obvarel.simplelocks.item;

import net.minecraft.world.item.Item;

public class LockpickItem extends Item {
    public LockpickItem(Properties properties) {
        super(properties);
    }
}
