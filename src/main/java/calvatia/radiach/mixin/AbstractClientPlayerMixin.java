/*
 * Replaces the value returned by AbstractClientPlayer.getSkin with a transparent body texture
 * whenever SuitUtils reports an equipped suit. The cape and elytra textures are cleared, while the
 * texture URL, model type and secure flag are copied from the original skin.
 */
package calvatia.radiach.mixin;

import calvatia.radiach.util.SuitUtils;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerMixin {

    /**
     * Injecting at RETURN means getSkin has already built its value, so the original skin is there
     * to copy fields from.
     */
    @Inject(method = "getSkin", at = @At("RETURN"), cancellable = true)
    private void radi_overridePlayerSkin(CallbackInfoReturnable<PlayerSkin> cir) {
        // The cast through Object is needed because the mixin class is not a subtype of
        // AbstractClientPlayer at compile time.
        AbstractClientPlayer player = (AbstractClientPlayer) (Object) this;

        if (!SuitUtils.getEquippedSuit(player).isEmpty()) {
            PlayerSkin original = cir.getReturnValue();
            ResourceLocation transparentTexture = ResourceLocation.fromNamespaceAndPath("radiach", "textures/transparent.png");
            
            cir.setReturnValue(new PlayerSkin(
                    transparentTexture, 
                    original.textureUrl(),
                    null, 
                    null, 
                    original.model(),
                    original.secure()
            ));
        }
    }
}
