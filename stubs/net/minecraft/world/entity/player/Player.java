// Stand-in for the game's Player (host stub, not part of the mod): hands, sneaking, facing, overlay messages kept
// for reading, and the entity use and attack of a click.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity implements ContainerUser {
    private final Inventory inventory = new Inventory();
    private boolean shiftKeyDown;
    public final List<Component> overlayMessages = new ArrayList<>();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory getInventory() { return inventory; }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.items[inventory.selected] : inventory.offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items[inventory.selected] = stack;
        else inventory.offhand = stack;
    }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    /**
     * Reads the shift key directly, whereas the game checks the crouching pose.
     */
    public boolean isCrouching() { return shiftKeyDown; }

    public boolean isSecondaryUseActive() { return shiftKeyDown; }

    /**
     * Fixed false here, while the game checks the game mode.
     */
    public boolean isSpectator() { return false; }

    public void sendOverlayMessage(Component message) { overlayMessages.add(message); }

    /**
     * Ignores includeThrowerName and sets no pickup delay or motion, which the game's drop does.
     */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity entity = new ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    public boolean canInteractWithEntity(Entity entity, double buffer) {
        double reach = 3.0 + buffer;
        return entity.getBoundingBox().distanceToSqr(new Vec3(getX(), getY() + 1.62, getZ())) < reach * reach;
    }

    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        return entity.interact(this, hand, entity.position());
    }

    public void attack(Entity target) {
        if (AttackEntityCallback.EVENT.invoker().interact(this, level(), InteractionHand.MAIN_HAND, target, null) != InteractionResult.PASS) {
            return;
        }
        // Deals a fixed 1.0 damage with no weapon, enchantment or cooldown, unlike the game's
        // attack.
        target.hurtServer((ServerLevel) level(), new DamageSource(this), 1.0F);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }
}
