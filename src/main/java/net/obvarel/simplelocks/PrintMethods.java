/*
 * Standalone program that prints the name and full signature of each method declared directly on
 * BlockBehaviour, one per line.
 */
package net.obvarel.simplelocks;

import java.lang.reflect.Method;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class PrintMethods {
    public static void main(String[] args) {
        for (Method m : BlockBehaviour.class.getDeclaredMethods()) {
            System.out.println(m.getName() + " : " + m.toString());
        }
    }
}
