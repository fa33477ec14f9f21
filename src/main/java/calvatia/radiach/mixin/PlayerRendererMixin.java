/*
 * After vanilla draws the first-person hand, this mixin draws the equipped suit over the arm and
 * sleeve in two passes. The first pass is a color layer tinted with the suit's dye, and the second
 * is an untinted base layer. The slim or wide textures are chosen from the model type of the
 * player's skin, which AbstractClientPlayerMixin leaves unchanged when it swaps the texture.
 */
package calvatia.radiach.mixin;

import calvatia.radiach.util.SuitUtils;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerRenderer.class)
public abstract class PlayerRendererMixin {

    /**
     * TAIL runs after the vanilla arm and sleeve are drawn, so the suit layers are added on top of
     * them.
     */
    @Inject(method = "renderHand", at = @At("TAIL"))
    private void radi_renderSuitHand(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, 
                                    AbstractClientPlayer player, ModelPart arm, ModelPart sleeve, CallbackInfo ci) {
        ItemStack suitStack = SuitUtils.getEquippedSuit(player);
        if (suitStack.isEmpty()) return;

        // An undyed suit falls back to white (0xFFFFFF), and white leaves the color texture's own
        // colors untinted.
        int color = DyedItemColor.getOrDefault(suitStack, 0xFFFFFF);
        // The dye value carries no alpha, so alpha is forced to full: 0x3366CC becomes 0xFF3366CC.
        // Without this, the tint would have zero alpha.
        int argbColor = 0xFF000000 | color;

        // Slim skins have narrower arms with a different texture layout, so each layer comes in a
        // slim and a wide variant.
        boolean isSlim = player.getSkin().model() == PlayerSkin.Model.SLIM;
        
        ResourceLocation baseTexture = isSlim 
                ? ResourceLocation.fromNamespaceAndPath("radiach", "textures/suit/suit_base_slim.png")
                : ResourceLocation.fromNamespaceAndPath("radiach", "textures/suit/suit_base.png");
                
        ResourceLocation colorTexture = isSlim 
                ? ResourceLocation.fromNamespaceAndPath("radiach", "textures/suit/suit_color_slim.png")
                : ResourceLocation.fromNamespaceAndPath("radiach", "textures/suit/suit_color.png");

        // With the cutout render type, transparent texels are discarded, so each layer covers only
        // its painted pixels. No-cull also draws back faces.
        VertexConsumer colorConsumer = bufferSource.getBuffer(net.minecraft.client.renderer.RenderType.entityCutoutNoCull(colorTexture));
        arm.render(poseStack, colorConsumer, packedLight, OverlayTexture.NO_OVERLAY, argbColor);
        sleeve.render(poseStack, colorConsumer, packedLight, OverlayTexture.NO_OVERLAY, argbColor);

        // The base layer is drawn second with opaque white, so its colors appear unchanged over
        // the dyed layer wherever both have pixels.
        VertexConsumer baseConsumer = bufferSource.getBuffer(net.minecraft.client.renderer.RenderType.entityCutoutNoCull(baseTexture));
        arm.render(poseStack, baseConsumer, packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        sleeve.render(poseStack, baseConsumer, packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
    }
}
