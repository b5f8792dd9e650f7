/*
 * Calls the mod's mixin handler methods directly by reflection, passing fresh cancellable
 * callbacks as an injector would at the head of each target. The constructor builds a world in a
 * fresh TestGame: a locked chest, a locked oak door standing on two sand blocks, and a chest whose
 * lock was never locked with a key. The tests check that each handler cancels, and what it
 * returns, for the locked positions while leaving the unlocked chest and the client level alone.
 * The handlers cover neighbour updates, falling blocks, pistons, explosions, the Fabric transfer
 * API and container slot methods.
 */
package net.obvarel.simplelocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.obvarel.simplelocks.item.ModItems;
import net.obvarel.simplelocks.mixin.BlockMixin;
import net.obvarel.simplelocks.mixin.BlockStateBaseMixin;
import net.obvarel.simplelocks.mixin.ContainerProtectionMixin;
import net.obvarel.simplelocks.mixin.ExplosionMixin;
import net.obvarel.simplelocks.mixin.FabricTransferApiMixin;
import net.obvarel.simplelocks.mixin.FallingBlockMixin;
import net.obvarel.simplelocks.mixin.PistonBaseBlockMixin;
import net.obvarel.simplelocks.mixin.RedstoneBlockMixin;

/** Each handler called as its injector would call it, at the head of the target method. */
class MixinHandlersTest {
    private static final BlockPos CHEST = new BlockPos(0, 64, 0);
    private static final BlockPos DOOR = new BlockPos(5, 64, 0);
    /**
     * Gets a lock but never a key, so it stays unlocked and serves as the case every handler must
     * leave alone.
     */
    private static final BlockPos OPEN_CHEST = new BlockPos(10, 64, 0);
    private final TestGame game = new TestGame();

    MixinHandlersTest() {
        game.place(CHEST, Blocks.CHEST);
        game.place(OPEN_CHEST, Blocks.CHEST);
        // A door takes two positions, lower and upper half, and the lock goes on the lower one.
        game.level().setBlockAndUpdate(DOOR, Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER));
        game.level().setBlockAndUpdate(DOOR.above(), Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
        // Two sand blocks stacked under the door. Only the one right below it is expected to be
        // held up.
        game.place(DOOR.below(), Blocks.SAND);
        game.place(DOOR.below().below(), Blocks.SAND);
        for (BlockPos pos : new BlockPos[] {CHEST, DOOR}) {
            game.lock(ModItems.IRON_LOCK, pos, Direction.NORTH);
            game.lockWith(ModItems.IRON_KEY, pos);
        }
        game.lock(ModItems.IRON_LOCK, OPEN_CHEST, Direction.NORTH);
    }

    /**
     * Picks the first declared method with that name whatever its parameters, so an overloaded
     * name would get an unspecified one. setAccessible reaches private handlers, and a null self
     * only works for static handlers.
     */
    private static Object call(Object self, Class<?> mixin, String name, Object... args) throws ReflectiveOperationException {
        Method handler = Arrays.stream(mixin.getDeclaredMethods()).filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
        handler.setAccessible(true);
        return handler.invoke(self, args);
    }

    /**
     * Created with cancellable set to true. A new one per call keeps one handler's cancellation
     * from leaking into another check.
     */
    private static CallbackInfo ci() { return new CallbackInfo("head", true); }

    private static <R> CallbackInfoReturnable<R> cir() { return new CallbackInfoReturnable<>("head", true); }

    /**
     * Runs the three neighbour-change handlers on the same block with STONE as the changed
     * neighbour and the block above as its source. The asserts require all three to agree, and
     * their shared verdict is returned.
     */
    private boolean neighbourUpdateCancelled(Level level, BlockPos pos) throws ReflectiveOperationException {
        BlockState state = level.getBlockState(pos);
        CallbackInfo block = ci();
        CallbackInfo redstone = ci();
        CallbackInfo base = ci();
        // The empty bodies make instances of mixin types that cannot be instantiated directly.
        call(new BlockMixin() { }, BlockMixin.class, "onNeighborChanged", state, level, pos, Blocks.STONE, pos.above(), false, block);
        call(new RedstoneBlockMixin(), RedstoneBlockMixin.class, "simplelocks$onNeighborChanged", state, level, pos, Blocks.STONE, pos.above(), false, redstone);
        call(new BlockStateBaseMixin() { }, BlockStateBaseMixin.class, "onNeighborChanged", level, pos, Blocks.STONE, pos.above(), false, base);
        assertEquals(block.isCancelled(), redstone.isCancelled());
        assertEquals(block.isCancelled(), base.isCancelled());
        return block.isCancelled();
    }

    private CallbackInfoReturnable<Boolean> pushed(BlockPos pos) throws ReflectiveOperationException {
        CallbackInfoReturnable<Boolean> cir = cir();
        // Called with a null self because the handler is static. Both the push direction and the
        // facing are EAST.
        call(null, PistonBaseBlockMixin.class, "onIsPushable", game.level().getBlockState(pos), game.level(), pos, Direction.EAST, false, Direction.EAST, cir);
        return cir;
    }

    private CallbackInfoReturnable<Boolean> exploded(BlockPos pos) throws ReflectiveOperationException {
        CallbackInfoReturnable<Boolean> cir = cir();
        // The first argument is null and the power is 4.0F. These same values are passed to the
        // real calculator below.
        call(new ExplosionMixin(), ExplosionMixin.class, "simplelocks$preventLockedBlockExplosion", null, game.level(), pos,
                game.level().getBlockState(pos), 4.0F, cir);
        return cir;
    }

    @Test
    void handlersCancelForLockedBlocksAndLeaveOthersAlone() throws ReflectiveOperationException {
        // The upper half of the door counts as locked even though the lock sits on the lower half.
        // On the client level nothing is cancelled.
        assertTrue(neighbourUpdateCancelled(game.level(), CHEST));
        assertTrue(neighbourUpdateCancelled(game.level(), DOOR.above()));
        assertFalse(neighbourUpdateCancelled(game.level(), OPEN_CHEST));
        assertFalse(neighbourUpdateCancelled(game.client.level, CHEST));

        for (BlockPos pos : new BlockPos[] {DOOR.below(), DOOR.below().below()}) {
            CallbackInfo fall = ci();
            call(new FallingBlockMixin(), FallingBlockMixin.class, "onTick", game.level().getBlockState(pos), game.level(), pos, RandomSource.create(), fall);
            // Only the sand directly under the locked door has its tick cancelled; the sand below
            // that one still falls.
            assertEquals(pos.equals(DOOR.below()), fall.isCancelled());
        }

        assertTrue(pushed(CHEST).isCancelled());
        // A locked block is reported as not pushable, not just cancelled.
        assertFalse(pushed(CHEST).getReturnValue());
        assertFalse(pushed(OPEN_CHEST).isCancelled());

        assertFalse(exploded(CHEST).getReturnValue());
        assertFalse(exploded(DOOR.below()).getReturnValue());
        assertFalse(exploded(OPEN_CHEST).isCancelled());
        // Called on the calculator itself with the same arguments, the unlocked chest may explode.
        assertTrue(new ExplosionDamageCalculator().shouldBlockExplode(null, game.level(), OPEN_CHEST, null, 4.0F));

        for (BlockPos pos : new BlockPos[] {CHEST, OPEN_CHEST}) {
            CallbackInfoReturnable<Object> storage = cir();
            // A static handler in a nested mixin class. For the locked chest it returns
            // Storage.empty(), so transfer code finds nothing to move.
            call(null, FabricTransferApiMixin.InventoryStorageImplMixin.class, "simplelocks$onOfInventory",
                    game.level().getBlockEntity(pos), Direction.UP, storage);
            assertEquals(pos.equals(CHEST), storage.isCancelled());
            if (pos.equals(CHEST)) assertSame(Storage.empty(), storage.getReturnValue());
        }
    }

    /** A chest's block entity with the Container mixin's default methods, as Mixin joins them. */
    private static class MixedChest extends ChestBlockEntity implements ContainerProtectionMixin.ContainerInterfaceMixin {
        /**
         * ChestBlockEntity's constructor takes only a position and a state, so setLevel attaches
         * it to the test world where its lock lives.
         */
        MixedChest(Level level, BlockPos pos) {
            super(pos, level.getBlockState(pos));
            setLevel(level);
        }
    }

    @Test
    void lockedContainerTakesNothingIn() {
        for (BlockPos pos : new BlockPos[] {CHEST, OPEN_CHEST}) {
            MixedChest chest = new MixedChest(game.level(), pos);
            CallbackInfoReturnable<Boolean> place = cir();
            CallbackInfoReturnable<Integer> max = cir();
            // Slot 0 with a lockpick stack. For the locked chest, placing returns false and the
            // max stack size is 0, so nothing fits. For the unlocked chest, neither method is
            // overridden.
            chest.simplelocks$onCanPlaceItem(0, new ItemStack(ModItems.LOCKPICK), place);
            chest.simplelocks$onGetMaxStackSize(max);
            assertEquals(pos.equals(CHEST), place.isCancelled());
            if (pos.equals(CHEST)) {
                assertFalse(place.getReturnValue());
                assertEquals(0, max.getReturnValue());
            } else {
                assertFalse(max.isCancelled());
            }
        }
    }
}
