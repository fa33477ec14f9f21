/*
 * Tests the zoned radiation manager item: marking box zones by using it on two blocks, deleting
 * the looked-at zone with a left click, setting a zone's level with the mouse wheel, and doing the
 * same inside Sable sub-levels. Zones are held in each level's ZONES attachment, and the server
 * and client levels hold separate copies. Client events read the client copy while changes land on
 * the server list, so set writes both and click copies server to client before posting. Results
 * are read from the server level and from the last action-bar message key.
 */
package calvatia.radiach;

import static org.junit.jupiter.api.Assertions.*;

import calvatia.radiach.compat.sable.SableBridge;
import calvatia.radiach.item.ModItems;
import calvatia.radiach.network.DeleteZonePayload;
import calvatia.radiach.network.UpdateZoneRadiationPayload;
import calvatia.radiach.radiation.*;
import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.math.Pose3d;
import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import standin.Integrated;

class ZoneManagerTest {
    static Player p, c;

    static void start() {
        TestGame.start();
        p = TestGame.player;
        c = Integrated.clientPlayer;
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ZONED_RADIATION_MANAGER.get()));
        c.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ZONED_RADIATION_MANAGER.get()));
    }

    /**
     * The server player uses the held item on the top face of the block centred at (x, y, z).
     */
    static void use(int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        p.getMainHandItem().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
    }

    static void msg(String key) {
        assertEquals("notification.radiach." + key, ((MutableComponent) p.actionBarMessages.getLast()).getKey());
    }

    static List<RadiationZone> zones(Level l) {
        return l.getData(ModAttachments.ZONES.get()).zones();
    }

    static RadiationZone zone(int x, int y, int z, int X, int Y, int Z, double lvl) {
        return new RadiationZone(new BlockPos(x, y, z), new BlockPos(X, Y, Z), lvl);
    }

    static void set(RadiationZone... z) {
        TestGame.level.setData(ModAttachments.ZONES.get(), new ZoneList(List.of(z)));
        Integrated.clientLevel.setData(ModAttachments.ZONES.get(), new ZoneList(List.of(z)));
    }

    /**
     * The client copy is refreshed from the server first so targeting skips zones that were
     * already deleted.
     */
    static void click() {
        Integrated.clientLevel.setData(ModAttachments.ZONES.get(), TestGame.level.getData(ModAttachments.ZONES.get()));
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(c));
    }

    /**
     * Returns whether the wheel event was cancelled, which happens only when the manager acts on a
     * targeted zone.
     */
    static boolean scroll(double d) {
        return NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(0, d)).isCanceled();
    }

    /**
     * Pitch 90 looks straight down. Yaw 180 faces north (-Z) and -90 faces east (+X).
     */
    static void look(float x, float y) {
        c.setXRot(x);
        c.setYRot(y);
    }

    @Test
    void marksZoneFromTwoCorners() {
        start();
        use(5, 64, -3);
        msg("pos_a_set");
        p.setShiftKeyDown(true);
        // Sneaking while a first corner is pending cancels the selection instead of setting a
        // corner.
        use(1, 64, 1);
        msg("selection_cancelled");
        p.setShiftKeyDown(false);
        use(-2, 70, 4);
        // Corners are ordered per axis: (-2, 70, 4) and (5, 64, -3) give min (-2, 64, -3) and max
        // (5, 70, 4). The pending corner is removed from the item's custom data once the zone
        // exists.
        use(5, 64, -3);
        msg("zone_created");
        assertFalse(p.getMainHandItem().has(DataComponents.CUSTOM_DATA));
        use(0, 64, 0);
        use(1025, 64, 0);
        // From x 0 to 1025 is rejected, yet the first corner stays pending: the next use at x 1024
        // creates the zone, normalised to (0, 60, 0)-(1024, 64, 0), with level 0.
        msg("zone_too_large");
        use(1024, 60, 0);
        assertEquals(List.of(zone(-2, 64, -3, 5, 70, 4, 0), zone(0, 60, 0, 1024, 64, 0, 0)), zones(p.level()));
    }

    @Test
    void deletesTargetedZoneWithCooldownAndThrottle() throws Exception {
        start();
        RadiationZone near = zone(0, 60, 0, 0, 63, 0, 5), far = zone(-1, 58, -1, 1, 62, 1, 5), away = zone(10, 64, 10, 11, 65, 11, 5);
        set(near, far, away);
        look(90, 0);
        Thread.sleep(600);
        var click = new PlayerInteractEvent.LeftClickBlock(c, BlockPos.ZERO, Direction.UP, PlayerInteractEvent.LeftClickBlock.Action.START);
        // Looking straight down, the left click is cancelled so the block is not broken, and it
        // removes the nearest zone: near, whose top is at y 63, is hit before far.
        assertTrue(NeoForge.EVENT_BUS.post(click).isCanceled());
        msg("zone_removed");
        assertEquals(List.of(far, away), zones(p.level()));
        Thread.sleep(600);
        click();
        TestGame.tick(10);
        click();
        // Neither of these two clicks removes far, even with a 600 ms pause before the first and
        // ten server ticks between them. Only the click after the next 600 ms pause deletes it.
        assertEquals(List.of(far, away), zones(p.level()));
        Thread.sleep(600);
        click();
        assertEquals(List.of(away), zones(p.level()));
    }

    @Test
    void wheelSetsTargetLevelNotBelowZero() {
        start();
        RadiationZone z = zone(-1, 58, -1, 1, 63, 1, 0);
        set(z);
        look(90, 0);
        // The wheel is consumed at level 0, but the level does not go below zero, so the zone is
        // unchanged.
        assertTrue(scroll(-1));
        assertEquals(List.of(z), zones(p.level()));
        assertTrue(scroll(3));
        // Three notches raise the level from 0 to 30, 10 per notch.
        assertEquals(30, zones(p.level()).get(0).radiationLevel());
        assertEquals("Zone radiation level: 30 µR/h", c.actionBarMessages.getLast().getString());
        look(0, 180);
        // Facing north horizontally, no zone is targeted, so the wheel is left to the game.
        assertFalse(scroll(1));
        use(3, 64, 3);
        use(4, 64, 4);
        // A zone created afterwards takes the last level that was set, 30.
        assertEquals(zone(3, 64, 3, 4, 64, 4, 30), zones(p.level()).get(1));
        PacketDistributor.sendToServer(new UpdateZoneRadiationPayload(z.min(), z.max(), -5));
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        PacketDistributor.sendToServer(new UpdateZoneRadiationPayload(z.min(), z.max(), 90));
        PacketDistributor.sendToServer(new DeleteZonePayload(z.min(), z.max()));
        // The negative level is not applied, and the update and delete sent with an empty hand
        // change nothing, so both zones keep level 30.
        assertEquals(List.of(zone(-1, 58, -1, 1, 63, 1, 30), zone(3, 64, 3, 4, 64, 4, 30)), zones(p.level()));
    }

    @Test
    void zonesInSubLevelsFollowThePose() {
        start();
        for (Level l : List.of(p.level(), c.level())) {
            // Each pose maps plot space to world space. For the first sub-level, plot x 1,000,000
            // lands at world x 3, a shift of -999,997, with y and z kept.
            SableCompanion.INSTANCE.addSubLevel(l, new BlockPos(1_000_000, 60, 0), new BlockPos(1_000_010, 70, 10), new Pose3d(new Vec3(3, 64, 0), 0, new Vec3(1_000_000, 64, 0)));
            SableCompanion.INSTANCE.addSubLevel(l, new BlockPos(1_000_100, 60, 0), new BlockPos(1_000_110, 70, 10), new Pose3d(Vec3.ZERO, 0, Vec3.ZERO));
        }
        use(0, 64, 0);
        use(1_000_000, 64, 0);
        // Corners in world space and in a sub-level, or in two different sub-levels, never form a
        // zone. The zone is stored in plot coordinates.
        msg("invalid_cross_space_selection");
        p.setShiftKeyDown(true);
        use(0, 64, 0);
        p.setShiftKeyDown(false);
        use(1_000_000, 64, 0);
        use(1_000_100, 64, 0);
        msg("invalid_cross_space_selection");
        use(1_000_002, 66, 1);
        RadiationZone sub = zone(1_000_000, 64, 0, 1_000_002, 66, 1, 0);
        assertEquals(List.of(sub), zones(p.level()));
        set(zone(4, 64, 0, 4, 66, 1, 0), sub);
        look(0, -90);
        scroll(2);
        // Facing +X from x 0.5, the sub-level zone posed at x 3..6 is hit before the world zone at
        // x 4, so index 1 gets the 20 from two notches.
        assertEquals(20, zones(p.level()).get(1).radiationLevel());
        var b = Minecraft.getInstance().renderBuffers().bufferSource();
        b.vertices.clear();
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), new Camera(), null));
        var v = b.vertices.get(RenderType.lines()).stream().filter(x -> x.color() == 0xCCFFFF33).map(x -> new Vec3(x.x(), x.y(), x.z())).toList();
        // Twenty-four line vertices make the 12 edges of one box. Its far corner is the plot max
        // plus one, (1,000,003, 67, 2), which moves to (6, 67, 2).
        assertEquals(24, v.size());
        assertTrue(v.contains(new Vec3(3, 64, 0)) && v.contains(new Vec3(6, 67, 2)));
        p.level().setBlockAndUpdate(new BlockPos(1_000_001, 64, 0), Blocks.STONE.defaultBlockState());
        // The ray starts in plot space and stops at the stone at plot x 1,000,001, reported in
        // world space as 1,000,001 - 999,997 = 4.
        assertEquals(new Vec3(4, 64.5, 0.5), RadiationRaytracer.traceRay(p.level(), new Vec3(1_000_000.5, 64.5, 0.5), new Vec3(1, 0, 0)).end);
        // With the same shift, plot x 1,000,011 maps to world x 14.
        assertEquals(new Vec3(14, 64, 0), SableBridge.get().transformPlotToWorld(p.level(), new BlockPos(1_000_000, 64, 0), new Vec3(1_000_011, 64, 0)));
    }
}
