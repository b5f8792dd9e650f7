/*
 * Renders each lock entity as a half-size item model in two stages. extractRenderState copies the
 * facing and the resolved item model off the entity into a LockRenderState, and submit later draws
 * from that state alone. The item is looked up as simplelocks:<material>_lock, so the material
 * string has to match a registered lock item's name. The push/pop pair in submit keeps the
 * rotation and scale from reaching the base class's drawing.
 */
package net.obvarel.simplelocks.entity;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the lock item of the entity's material at the entity, its face (+Z) turned to
 * currentRenderDir, which follows an opening door or trapdoor.
 */
public class LockEntityRenderer extends EntityRenderer<LockEntity, LockEntityRenderer.LockRenderState> {
    private final ItemModelResolver itemModelResolver;

    public LockEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public LockRenderState createRenderState() {
        return new LockRenderState();
    }

    @Override
    public void extractRenderState(LockEntity entity, LockRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // When currentRenderDir is null, the entity's own facing is used instead.
        state.direction = entity.currentRenderDir != null ? entity.currentRenderDir : entity.getDirection();
        // The id is rebuilt on each extraction from the material string; for example, material
        // gold gives simplelocks:gold_lock.
        ItemStack lock = new ItemStack(BuiltInRegistries.ITEM.getValue(
                Identifier.fromNamespaceAndPath("simplelocks", entity.getMaterial() + "_lock")));
        // The entity id is passed as the model seed, so one entity always resolves the same
        // variant.
        itemModelResolver.updateForTopItem(state.item, lock, ItemDisplayContext.FIXED, entity.level(), entity, entity.getId());
    }

    @Override
    public void submit(LockRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        // Vertical directions tilt about X: UP uses -90 degrees and DOWN +90 degrees to swing +Z
        // up or down. Horizontal ones turn about Y by the negated yaw. For example, EAST has yaw
        // 270, so the turn is -270 degrees, which carries +Z onto +X.
        if (state.direction.getAxis() == Direction.Axis.Y) {
            poseStack.mulPose(new Quaternionf().rotationX((float) Math.PI / 2 * (state.direction == Direction.UP ? -1 : 1)));
        } else {
            poseStack.mulPose(new Quaternionf().rotationY((float) Math.toRadians(-state.direction.toYRot())));
        }
        // Halving the model fits it to the 0.5 by 0.5 entity size registered in ModEntities.
        poseStack.scale(0.5F, 0.5F, 0.5F);
        // NO_OVERLAY means the item is drawn without the hurt or white flash tint.
        state.item.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();
        super.submit(state, poseStack, collector, camera);
    }

    /**
     * A per-frame snapshot filled by extractRenderState. SOUTH is only the value the state holds
     * before its first extraction.
     */
    public static class LockRenderState extends EntityRenderState {
        public Direction direction = Direction.SOUTH;
        public final ItemStackRenderState item = new ItemStackRenderState();
    }
}
