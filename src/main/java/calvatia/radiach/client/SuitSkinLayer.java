/*
 * Render layer that draws the equipped suit over a player model in two passes: a colour texture
 * tinted with the suit's dye, then an untinted base texture. Slim-armed skins get separate slim
 * textures so the suit matches the thinner arm model. Both passes reuse the parent player model,
 * so the suit follows the player's current pose and animation.
 */
package calvatia.radiach.client;

import calvatia.radiach.util.SuitUtils;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;

public class SuitSkinLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Four textures: a base and a colour texture, each in wide and slim form, all under the
     * radiach namespace.
     */
    private static final ResourceLocation BASE =
            ResourceLocation.fromNamespaceAndPath("radiach", "textures/suit/suit_base.png");
    private static final ResourceLocation COLOR =
            ResourceLocation.fromNamespaceAndPath("radiach", "textures/suit/suit_color.png");
    private static final ResourceLocation BASE_SLIM =
            ResourceLocation.fromNamespaceAndPath("radiach", "textures/suit/suit_base_slim.png");
    private static final ResourceLocation COLOR_SLIM =
            ResourceLocation.fromNamespaceAndPath("radiach", "textures/suit/suit_color_slim.png");

    public SuitSkinLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
            AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

        ItemStack suitStack = SuitUtils.getEquippedSuit(player);
        // With no suit equipped the layer draws nothing and the player renders normally.
        if (suitStack.isEmpty()) return;

        // Get suit color or white default.
        int color = DyedItemColor.getOrDefault(suitStack, 0xFFFFFF);
        // DyedItemColor holds only RGB, so full alpha is added. The white default leaves the
        // colour texture at its own colours.
        int argbColor = 0xFF000000 | color;

        // Логика определения Slim / Wide модели.
        // Для игроков с slim skin используем slim текстуру.
        PlayerSkin.Model skinModel = player.getSkin().model();
        // Any model other than SLIM uses the wide textures.
        boolean isSlim = skinModel == PlayerSkin.Model.SLIM;

        ResourceLocation baseTexture = isSlim ? BASE_SLIM : BASE;
        ResourceLocation colorTexture = isSlim ? COLOR_SLIM : COLOR;

        // The overlay coordinates carry the player's hurt state, so the suit tints red along with
        // the body when the player takes damage.
        int overlayCoords = LivingEntityRenderer.getOverlayCoords(player, 0.0F);

        // 1. Draw the layer of dyed color (with tint)
        VertexConsumer colorBuffer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(colorTexture));
        // entityCutoutNoCull drops fully transparent texels and draws back faces, so each texture
        // shows only where it has pixels and stays visible from inside the model.
        this.getParentModel().renderToBuffer(poseStack, colorBuffer, packedLight, overlayCoords, argbColor);

        // 2. Draw the base layer untinted
        VertexConsumer baseBuffer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(baseTexture));
        // Opaque white as the tint multiplies each channel by one, leaving the base texture
        // unchanged.
        this.getParentModel().renderToBuffer(poseStack, baseBuffer, packedLight, overlayCoords, 0xFFFFFFFF);
    }
}
