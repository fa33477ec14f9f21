// Stand-in for Minecraft's ModelPart: one box at a pivot, drawn as six quads.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class ModelPart {
    /** The pivot, in model pixels. */
    public float x, y, z;
    public boolean visible = true;
    private final float minX, minY, minZ, maxX, maxY, maxZ;

    /** Host: a box from (minX, minY, minZ) of the given size around the pivot, grown by grow on each side (pixels). */
    public ModelPart(float x, float y, float z, float minX, float minY, float minZ, float sizeX, float sizeY, float sizeZ, float grow) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.minX = minX - grow;
        this.minY = minY - grow;
        this.minZ = minZ - grow;
        this.maxX = minX + sizeX + grow;
        this.maxY = minY + sizeY + grow;
        this.maxZ = minZ + sizeZ + grow;
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        render(poseStack, buffer, packedLight, packedOverlay, 0xFFFFFFFF);
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        if (!visible) return;
        poseStack.pushPose();
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        Matrix4f pose = poseStack.last().pose();
        Matrix3f normal = poseStack.last().normal();
        float[] xs = {minX, maxX}, ys = {minY, maxY}, zs = {minZ, maxZ};
        // Each face: its axis (0 x, 1 y, 2 z) and side (0 min, 1 max); corners wound around the face.
        for (int axis = 0; axis < 3; axis++) {
            for (int side = 0; side < 2; side++) {
                Vector3f n = normal.transform(new Vector3f(axis == 0 ? side * 2 - 1 : 0, axis == 1 ? side * 2 - 1 : 0, axis == 2 ? side * 2 - 1 : 0)).normalize();
                for (int corner = 0; corner < 4; corner++) {
                    int a = corner >> 1, b = (corner ^ corner >> 1) & 1;
                    float px = axis == 0 ? xs[side] : xs[a];
                    float py = axis == 1 ? ys[side] : axis == 0 ? ys[a] : ys[b];
                    float pz = axis == 2 ? zs[side] : zs[b];
                    Vector3f p = pose.transformPosition(px / 16.0F, py / 16.0F, pz / 16.0F, new Vector3f());
                    buffer.addVertex(p.x, p.y, p.z).setColor(color).setOverlay(packedOverlay).setLight(packedLight).setNormal(n.x, n.y, n.z);
                }
            }
        }
        poseStack.popPose();
    }
}
