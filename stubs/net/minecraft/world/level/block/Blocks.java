// Stand-in for the game's Blocks (host stub, not part of the mod): the blocks the mod names, under minecraft: ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.piston.PistonBaseBlock;

public class Blocks {
    public static final Block AIR = register("air", new Block());
    public static final Block STONE = register("stone", new Block());
    public static final Block SAND = register("sand", new FallingBlock());
    public static final Block CRAFTING_TABLE = register("crafting_table", new Block());
    public static final Block CHEST = register("chest", new ChestBlock());
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock());
    public static final Block OAK_TRAPDOOR = register("oak_trapdoor", new TrapDoorBlock());
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock());
    public static final Block BARREL = register("barrel", new BarrelBlock());
    public static final Block ENDER_CHEST = register("ender_chest", new EnderChestBlock());
    public static final Block SHULKER_BOX = register("shulker_box", new ShulkerBoxBlock());
    public static final Block HOPPER = register("hopper", new HopperBlock());
    public static final Block DISPENSER = register("dispenser", new DispenserBlock());
    public static final Block DROPPER = register("dropper", new DropperBlock());
    public static final Block PISTON = register("piston", new PistonBaseBlock());

    /**
     * Unlike the game, registers the block as built, with no settings such as strength or sound,
     * and under only these ids.
     */
    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}
