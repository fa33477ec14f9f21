/*
 * Draws and edits the radiation zones stored on the client's level. findTargetZone casts the
 * player's look ray against every zone, moving the ray into a sub-level's plot space when the zone
 * lies there, and both event handlers call it with the player's block interaction range. The
 * render handler outlines each zone while the manager item is in either hand and marks the target.
 * The scroll handler needs the manager in the main hand; it sends the target's new level to the
 * server instead of changing the hotbar slot.
 */
package calvatia.radiach.client;

import calvatia.radiach.ModAttachments;
import calvatia.radiach.compat.sable.ISableHandler;
import calvatia.radiach.compat.sable.SableBridge;
import calvatia.radiach.item.ModItems;
import calvatia.radiach.network.UpdateZoneRadiationPayload;
import calvatia.radiach.radiation.RadiationZone;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client side of the zoned radiation manager: finds the zone under the look ray, draws the zones
 * while the manager is held, and lets the mouse wheel set the targeted zone's level.
 */
@EventBusSubscriber(modid = "radiach", value = Dist.CLIENT)
public class ZonedRadiationRenderer {

    /**
     * The nearest zone whose box the look ray enters within range; a zone around the eye counts at
     * distance 0. A zone stored in a sub-level is tested in that sub-level's plot space.
     */
    @Nullable
    public static RadiationZone findTargetZone(Player player, double range) {
        Level level = player.level();
        ISableHandler sable = SableBridge.get();
        Vec3 eye = player.getEyePosition();
        // The segment ends range blocks out along the look direction, so a zone farther away is
        // never hit.
        Vec3 end = eye.add(player.getLookAngle().scale(range));

        RadiationZone nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (RadiationZone zone : level.getData(ModAttachments.ZONES.get()).zones()) {
            Vec3 from = eye;
            Vec3 to = end;
            // The zone's min corner decides whether it lives in a sub-level; both ray ends are
            // moved into that plot's space, and the box stays in its stored coordinates.
            if (sable.isInPlot(level, zone.min())) {
                from = sable.transformWorldToPlot(level, zone.min(), eye);
                to = sable.transformWorldToPlot(level, zone.min(), end);
            }
            AABB box = zone.toAABB();
            double distance;
            // An eye inside the box counts as distance 0, so the zone around the player beats any
            // zone ahead of it.
            if (box.contains(from)) {
                distance = 0.0;
            } else {
                Optional<Vec3> hit = box.clip(from, to);
                if (hit.isEmpty()) continue;
                distance = from.distanceTo(hit.get());
            }
            // The comparison is strictly less, so on a tie the zone earlier in the list is kept.
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = zone;
            }
        }
        return nearest;
    }

    /**
     * Either hand shows the outlines, while the scroll handler accepts the manager only in the
     * main hand.
     */
    private static boolean isHoldingManager(Player player) {
        return player.getItemInHand(InteractionHand.MAIN_HAND).getItem() == ModItems.ZONED_RADIATION_MANAGER.get()
                || player.getItemInHand(InteractionHand.OFF_HAND).getItem() == ModItems.ZONED_RADIATION_MANAGER.get();
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || !isHoldingManager(mc.player)) return;

        Level level = mc.player.level();
        ISableHandler sable = SableBridge.get();
        // The scroll handler targets with this same reach, so the yellow box is the zone the wheel
        // will change.
        RadiationZone target = findTargetZone(mc.player, mc.player.blockInteractionRange());
        Vec3 camPos = event.getCamera().getPosition();

        PoseStack poseStack = event.getPoseStack();
        poseStack.pushPose();
        // Shifting by the negative camera position lets world coordinates be written as vertices
        // directly.
        poseStack.translate(-camPos.x, -camPos.y, -camPos.z);

        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.lines());

        for (RadiationZone zone : level.getData(ModAttachments.ZONES.get()).zones()) {
            // The targeted zone is drawn yellow, the others red.
            float r = 1.0f, g = zone.equals(target) ? 1.0f : 0.2f, b = 0.2f, a = 0.8f;
            AABB box = zone.toAABB();
            boolean inPlot = sable.isInPlot(level, zone.min());

            Vec3[] corners = new Vec3[8];
            for (int i = 0; i < 8; i++) {
                // Bit 0 of i picks X, bit 1 picks Y and bit 2 picks Z; i = 5 (binary 101) gives
                // maxX, minY, maxZ.
                Vec3 corner = new Vec3((i & 1) == 0 ? box.minX : box.maxX, (i & 2) == 0 ? box.minY : box.maxY, (i & 4) == 0 ? box.minZ : box.maxZ);
                // Each corner is mapped to world space on its own and the edges join the mapped
                // corners, so the outline need not stay an axis-aligned world box.
                corners[i] = inPlot ? sable.transformPlotToWorld(level, zone.min(), corner) : corner;
            }
            // Each of the 12 edges joins two corners whose indices differ in one bit.
            for (int i = 0; i < 8; i++) {
                for (int bit = 1; bit < 8; bit <<= 1) {
                    // Only a corner with the bit clear starts an edge, so each edge is emitted
                    // once; corner 0 yields its edges to corners 1, 2 and 4.
                    if ((i & bit) != 0) continue;
                    Vec3 from = corners[i];
                    Vec3 to = corners[i | bit];
                    // The lines render type needs a normal on every vertex; the edge's own
                    // direction is used for both ends.
                    Vec3 normal = to.subtract(from).normalize();
                    consumer.addVertex(poseStack.last().pose(), (float) from.x, (float) from.y, (float) from.z)
                            .setColor(r, g, b, a)
                            .setNormal((float) normal.x, (float) normal.y, (float) normal.z);
                    consumer.addVertex(poseStack.last().pose(), (float) to.x, (float) to.y, (float) to.z)
                            .setColor(r, g, b, a)
                            .setNormal((float) normal.x, (float) normal.y, (float) normal.z);
                }
            }
        }

        // Draws the collected lines during this stage rather than leaving them in the shared
        // buffer.
        bufferSource.endBatch(RenderType.lines());
        poseStack.popPose();
    }

    /**
     * Each wheel notch changes the targeted zone's level by 10, or by 50 with Ctrl held, never below
     * 0. The scroll is cancelled so the hotbar selection stays.
     */
    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null || player.getMainHandItem().getItem() != ModItems.ZONED_RADIATION_MANAGER.get()) return;
        // A purely horizontal scroll has no vertical delta and is left alone.
        if (event.getScrollDeltaY() == 0) return;

        RadiationZone target = findTargetZone(player, player.blockInteractionRange());
        if (target == null) return;

        double step = Screen.hasControlDown() ? 50.0 : 10.0;
        // The delta scales the step, so a fractional wheel delta gives a fractional change; a
        // level of 25 scrolled one notch down with Ctrl gives 25 - 50 = -25, clamped to 0.
        double newLevel = Math.max(0.0, target.radiationLevel() + event.getScrollDeltaY() * step);
        // The payload names the zone by its min and max corners; nothing here changes the local
        // zone list.
        PacketDistributor.sendToServer(new UpdateZoneRadiationPayload(target.min(), target.max(), newLevel));
        // The action bar shows the new level rounded to a whole number right away, before any
        // reply from the server.
        player.displayClientMessage(Component.translatable("notification.radiach.zone_level", String.format("%.0f", newLevel)), true);
        // This is reached only when a zone was targeted, so a scroll with nothing targeted still
        // changes the hotbar slot.
        event.setCanceled(true);
    }
}
