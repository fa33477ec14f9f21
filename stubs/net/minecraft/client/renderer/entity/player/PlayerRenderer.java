// Stand-in for Minecraft's PlayerRenderer: draws a client player, and the first-person hands.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * No render layers are added here, unlike the game's player renderer, which adds armour, held
 * items, cape and others.
 */
public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /** Stand-in: the game also takes the renderer context. */
    public PlayerRenderer(boolean useSlimModel) {
        super(new PlayerModel<>(useSlimModel));
    }

    @Override
    public ResourceLocation getTextureLocation(AbstractClientPlayer entity) {
        return entity.getSkin().texture();
    }

    public void renderRightHand(PoseStack poseStack, MultiBufferSource buffer, int combinedLight, AbstractClientPlayer player) {
        renderHand(poseStack, buffer, combinedLight, player, model.rightArm, model.rightSleeve);
    }

    public void renderLeftHand(PoseStack poseStack, MultiBufferSource buffer, int combinedLight, AbstractClientPlayer player) {
        renderHand(poseStack, buffer, combinedLight, player, model.leftArm, model.leftSleeve);
    }

    /**
     * The arm is drawn in whatever pose the model already holds, unlike the game, which first
     * poses the model and resets the arm's x rotation.
     */
    private void renderHand(PoseStack poseStack, MultiBufferSource buffer, int combinedLight, AbstractClientPlayer player, ModelPart rendererArm, ModelPart rendererArmwear) {
        ResourceLocation skin = player.getSkin().texture();
        rendererArm.render(poseStack, buffer.getBuffer(RenderType.entitySolid(skin)), combinedLight, OverlayTexture.NO_OVERLAY);
        rendererArmwear.render(poseStack, buffer.getBuffer(RenderType.entityTranslucent(skin)), combinedLight, OverlayTexture.NO_OVERLAY);
    }
}
