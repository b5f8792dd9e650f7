/*
 * Checks what starting the mod sets up, using a fresh TestGame. Registration covers item ids in
 * order, the creative tab's contents, the lock entity, data components, the recipe serializer,
 * payload codecs and a command. The file also checks the client's payload receivers and lock
 * renderer, a save-and-load round trip of a locked door lock, and the text printed by
 * PrintChestProps and PrintMethods, captured from System.out.
 */
package net.obvarel.simplelocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.obvarel.simplelocks.entity.LockEntity;
import net.obvarel.simplelocks.entity.ModEntities;
import net.obvarel.simplelocks.item.ModItems;
import net.obvarel.simplelocks.network.payload.ConfigSyncPayload;
import net.obvarel.simplelocks.network.payload.LockpickFailPayload;
import net.obvarel.simplelocks.network.payload.LockpickUpdatePayload;
import net.obvarel.simplelocks.network.payload.OpenLockpickGuiPayload;
import net.obvarel.simplelocks.recipe.ModRecipes;

class StartTest {
    /**
     * Every id the mod registers lives in the "simplelocks" namespace.
     */
    private static Identifier id(String path) { return Identifier.fromNamespaceAndPath("simplelocks", path); }

    @Test
    void modStartRegistersItemsTabEntityComponentsRecipeAndCommands() {
        TestGame game = new TestGame();
        // Both this list and the tab contents are compared as ordered lists, so order matters as
        // much as which items are present.
        List<String> names = List.of("iron_lock", "gold_lock", "diamond_lock", "netherite_lock",
                "iron_key", "gold_key", "diamond_key", "netherite_key", "lockpick");
        List<Identifier> items = new ArrayList<>();
        BuiltInRegistries.ITEM.keySet().stream().filter(key -> key.getNamespace().equals("simplelocks")).forEach(items::add);
        assertEquals(names.stream().map(StartTest::id).toList(), items);
        List<ItemStack> tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("simple_locks")).getDisplayItems();
        assertEquals(names.stream().map(name -> BuiltInRegistries.ITEM.getValue(id(name))).toList(),
                tab.stream().map(ItemStack::getItem).toList());
        assertTrue(ModItems.NETHERITE_KEY.isFireResistant());
        assertEquals(16, ModItems.LOCKPICK.getDefaultMaxStackSize());
        assertSame(ModEntities.LOCK_ENTITY, BuiltInRegistries.ENTITY_TYPE.getValue(id("lock")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id("lock_id")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id("lock_ids")));
        assertSame(ModRecipes.KEY_RESET, BuiltInRegistries.RECIPE_SERIALIZER.getValue(id("key_reset")));

        // transfer encodes and decodes the payload, so equality after the round trip shows every
        // field survives. The values 7, "gold" and 0.25F are only sample values.
        OpenLockpickGuiPayload open = new OpenLockpickGuiPayload(7, "gold", 0.25F);
        assertEquals(open, PayloadTypeRegistry.clientboundPlay().transfer(open));
        assertEquals(new LockpickFailPayload(), PayloadTypeRegistry.serverboundPlay().transfer(new LockpickFailPayload()));
        List<Component> replies = new ArrayList<>();
        // Run at permission level 4, with replies collected in a list. The first reply is the
        // command's confirmation text.
        game.server.getCommands().performPrefixedCommand(new CommandSourceStack(game.server, 4, replies::add), "simplelocks keyreset false");
        assertEquals("keyreset set to false", replies.get(0).getString());
    }

    @Test
    void clientStartRegistersReceiversAndRenderer() {
        // Building a TestGame is all the setup the client side needs.
        new TestGame();
        assertTrue(ClientPlayNetworking.hasReceiver(ConfigSyncPayload.TYPE));
        assertTrue(ClientPlayNetworking.hasReceiver(OpenLockpickGuiPayload.TYPE));
        assertTrue(ClientPlayNetworking.hasReceiver(LockpickUpdatePayload.TYPE));
        assertNotNull(EntityRendererRegistry.get(ModEntities.LOCK_ENTITY));
    }

    @Test
    void lockIsSavedAndLoadedWithMaterialStateIdFacingAndBlock() {
        TestGame game = new TestGame();
        BlockPos door = new BlockPos(3, 64, 3);
        game.level().setBlockAndUpdate(door, Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.HALF,
                net.minecraft.world.level.block.state.properties.DoubleBlockHalf.LOWER).setValue(DoorBlock.FACING, Direction.EAST));
        // The upper half copies the lower half's state, so both halves face EAST.
        game.level().setBlockAndUpdate(door.above(), game.level().getBlockState(door).setValue(DoorBlock.HALF,
                net.minecraft.world.level.block.state.properties.DoubleBlockHalf.UPPER));
        LockEntity lock = game.lock(ModItems.DIAMOND_LOCK, door, Direction.EAST);
        game.lockWith(ModItems.DIAMOND_KEY, door);
        assertTrue(lock.isLocked());

        // The map backs both the output and the input, so the fresh entity loads exactly what the
        // original wrote.
        Map<String, Object> tag = new HashMap<>();
        lock.saveWithoutId(new ValueOutput(tag));
        LockEntity loaded = ModEntities.LOCK_ENTITY.create(game.level());
        loaded.load(new ValueInput(tag));
        assertEquals("diamond", loaded.getMaterial());
        assertTrue(loaded.isLocked());
        assertEquals(lock.getLockId(), loaded.getLockId());
        assertEquals(Direction.EAST, loaded.getDirection());
        assertEquals(door, loaded.getAttachedBlockPos());
        // Matching bounding boxes show that position and facing came back as saved.
        assertEquals(lock.getBoundingBox().toString(), loaded.getBoundingBox().toString());
    }

    @Test
    void toolsPrintChestPropertiesAndBlockBehaviourMethods() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The stream flushes on every write, and the finally block restores System.out even if a
        // tool throws.
        System.setOut(new PrintStream(printed, true));
        try {
            PrintChestProps.main(new String[0]);
            PrintMethods.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        // The full output is passed as the assertion message, so a failure shows everything that
        // was printed.
        assertTrue(text.contains("ChestBlock properties:\n - facing ("), text);
        assertTrue(text.contains(" - type (net.minecraft.world.level.block.state.properties.EnumProperty) -> "
                + "net.minecraft.world.level.block.state.properties.ChestType"), text);
        assertTrue(text.contains("neighborChanged : protected void net.minecraft.world.level.block.state.BlockBehaviour.neighborChanged("), text);
    }
}
