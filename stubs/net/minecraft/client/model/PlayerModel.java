// Stand-in for Minecraft's PlayerModel: the humanoid boxes, arms wide or slim, with sleeves.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    private static final float OUTER = 0.25F;
    public final ModelPart head = new ModelPart(0, 0, 0, -4, -8, -4, 8, 8, 8, 0);
    public final ModelPart body = new ModelPart(0, 0, 0, -4, 0, -2, 8, 12, 4, 0);
    public final ModelPart rightArm, leftArm, rightSleeve, leftSleeve;
    public final ModelPart rightLeg = new ModelPart(-1.9F, 12, 0, -2, 0, -2, 4, 12, 4, 0);
    public final ModelPart leftLeg = new ModelPart(1.9F, 12, 0, -2, 0, -2, 4, 12, 4, 0);
    private final boolean slim;

    /** Stand-in: the game bakes these parts from the player model layer. */
    public PlayerModel(boolean slim) {
        this.slim = slim;
        int w = slim ? 3 : 4;
        float y = slim ? 2.5F : 2.0F;
        rightArm = new ModelPart(-5, y, 0, 1 - w, -2, -2, w, 12, 4, 0);
        rightSleeve = new ModelPart(-5, y, 0, 1 - w, -2, -2, w, 12, 4, OUTER);
        leftArm = new ModelPart(5, y, 0, -1, -2, -2, w, 12, 4, 0);
        leftSleeve = new ModelPart(5, y, 0, -1, -2, -2, w, 12, 4, OUTER);
    }

    /** Stand-in accessor for the private slim flag. */
    public boolean isSlim() { return slim; }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // The game also draws the hat, jacket and trouser layers, which this stub lacks.
        for (ModelPart part : List.of(head, body, rightArm, leftArm, rightLeg, leftLeg, rightSleeve, leftSleeve)) {
            part.render(poseStack, buffer, packedLight, packedOverlay, color);
        }
    }
}
