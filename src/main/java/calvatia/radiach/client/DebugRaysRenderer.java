/*
 * Client debug view of the radiation raycasts. Holding F3 and pressing F8 flips showRays. While it
 * is on, each frame traces one ray per entry of RadiationRaytracer.HEMISPHERE_RAYS from points
 * spread over the player's body and draws each traced segment as a coloured line. Drawing is
 * skipped unless radiation is enabled, base radiation is in use, and the day time has reached the
 * configured start tick. The player position goes through SableBridge.projectToWorld before
 * tracing.
 */
package calvatia.radiach.client;

import calvatia.radiach.Config;
import calvatia.radiach.compat.sable.SableBridge;
import calvatia.radiach.radiation.RadiationRaytracer;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "radiach", value = Dist.CLIENT)
public class DebugRaysRenderer {

    /**
     * Toggled by onKeyInput and read every frame by onRenderLevelStage; it starts off.
     */
    public static boolean showRays = false;

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        // F3+F8 toggles the debug rays: F8 pressed while F3 is held down
        if (event.getKey() == GLFW.GLFW_KEY_F8 && event.getAction() == GLFW.GLFW_PRESS) {
            long windowHandle = mc.getWindow().getWindow();
            // The key event only reports F8, so F3 is polled directly on the window to confirm the
            // combination. The status message goes to the action bar because the overlay flag is
            // true.
            if (InputConstants.isKeyDown(windowHandle, GLFW.GLFW_KEY_F3)) {
                showRays = !showRays;
                Component status = showRays 
                    ? Component.translatable("notification.radiach.debug_rays.shown") 
                    : Component.translatable("notification.radiach.debug_rays.hidden");
                mc.player.displayClientMessage(Component.translatable("notification.radiach.debug_rays", status), true);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        Minecraft mc = Minecraft.getInstance();
        // The render event fires once per stage, so filtering on AFTER_PARTICLES draws the rays
        // once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (mc.player == null || mc.level == null) return;

        if (!showRays) return;
        if (Config.DISABLE_ALL_RADIATION.get()) return;
        if (!Config.USE_BASE_RADIATION.get()) return;
        if (mc.player.level().getDayTime() < Config.RADIATION_START_TICKS.get()) return;

        Player player = mc.player;
        Level level = player.level();
        Vec3 camPos = event.getCamera().getPosition();

        PoseStack poseStack = event.getPoseStack();
        // The player position is blended between the previous tick (xo, yo, zo) and the current
        // one by the partial tick. This keeps the ray origins moving smoothly between ticks
        // instead of jumping.
        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        
        // Player interpolated world coordinates
        double px = Mth.lerp(partialTick, player.xo, player.getX());
        double py = Mth.lerp(partialTick, player.yo, player.getY());
        double pz = Mth.lerp(partialTick, player.zo, player.getZ());

        Vec3 interpolatedPos = new Vec3(px, py, pz);
        Vec3 effectivePos = SableBridge.get().projectToWorld(level, interpolatedPos, player.blockPosition());

        poseStack.pushPose();
        // Vertices are given in world coordinates, so shifting by the negative camera position
        // makes them camera-relative.
        poseStack.translate(-camPos.x, -camPos.y, -camPos.z);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.lines());

        int numRays = RadiationRaytracer.HEMISPHERE_RAYS.length;
        for (int i = 0; i < numRays; i++) {
            Vec3 dir = RadiationRaytracer.HEMISPHERE_RAYS[i];

            // Start points spread over the player's body, from the feet upwards
            double yOffset = (double) i / numRays * 1.8;
            double bodyPhi = i * 2.39996;
            double xOffset = Math.cos(bodyPhi) * 0.3;
            double zOffset = Math.sin(bodyPhi) * 0.3;

            double startX = effectivePos.x + xOffset;
            double startY = effectivePos.y + yOffset;
            double startZ = effectivePos.z + zOffset;

            // Tracing traversal ray in the parent level
            Vec3 startVec = new Vec3(startX, startY, startZ);
            RadiationRaytracer.RaycastResult result = RadiationRaytracer.traceRay(level, startVec, dir);

            float r, g, b, a;
            // Colour follows transmission: green for 0.99 or more, orange when the ray is partly
            // blocked, and a fainter red when nothing passes.
            if (result.transmission >= 0.99) {
                a = 0.45f; r = 0.1f; g = 1.0f; b = 0.1f;
            } else if (result.transmission > 0.0) {
                a = 0.45f; r = 1.0f; g = 0.6f; b = 0.0f;
            } else {
                a = 0.30f; r = 1.0f; g = 0.1f; b = 0.1f;
            }

            // RenderType.lines uses the vertex normal as the line direction, so both ends get the
            // ray direction.
            float nx = (float) dir.x;
            float ny = (float) dir.y;
            float nz = (float) dir.z;

            // Add line segment vertex buffer vertices
            consumer.addVertex(poseStack.last().pose(), (float) result.start.x, (float) result.start.y, (float) result.start.z)
                    .setColor(r, g, b, a)
                    .setNormal(nx, ny, nz);
            consumer.addVertex(poseStack.last().pose(), (float) result.end.x, (float) result.end.y, (float) result.end.z)
                    .setColor(r, g, b, a)
                    .setNormal(nx, ny, nz);
        }

        // Flushes the line buffer now so the rays are drawn in this stage. popPose then restores
        // the matrix pushed before the translation.
        bufferSource.endBatch(RenderType.lines());
        poseStack.popPose();
    }
}
