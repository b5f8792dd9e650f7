/*
 * Standalone program that prints each property of the chest block's default state, with the
 * property's class and the class of its default value.
 */
package net.obvarel.simplelocks;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

public class PrintChestProps {
    public static void main(String[] args) {
        System.out.println("ChestBlock properties:");
        for (Property<?> p : Blocks.CHEST.defaultBlockState().getProperties()) {
            System.out.println(" - " + p.getName() + " (" + p.getClass().getName() + ") -> " + Blocks.CHEST.defaultBlockState().getValue(p).getClass().getName());
        }
    }
}
