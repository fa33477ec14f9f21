/*
 * Checks the radiation tick on a TestGame world against hand-worked formulas. Each test calls
 * start() first and seeds some mix of player attachments, day time, blocks, zones and global
 * Config entries. It then runs ticks and reads back exposure, radiation, sky transmission, damage
 * events or the level's zone list. The step and dose helpers run one and twenty ticks, so each
 * expected number lies exactly that many ticks from its seeded value.
 */
package calvatia.radiach.radiation;

import static calvatia.radiach.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import calvatia.radiach.Config;
import calvatia.radiach.ModAttachments;
import calvatia.radiach.TestGame;
import calvatia.radiach.damage.ModDamageTypes;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import org.junit.jupiter.api.Test;

class RadiationTest {
    static final long NIGHT = NOON + 7000;

    /**
     * Sets the day time and the exposure, runs one tick and returns the new exposure, so the
     * result is a single easing step from the seeded value.
     */
    static double step(long dayTime, double exposure) {
        level.setDayTime(dayTime);
        player.setData(ModAttachments.EXPOSURE, exposure);
        TestGame.tick(1);
        return player.getData(ModAttachments.EXPOSURE);
    }

    /**
     * Seeds radiation and runs twenty ticks; the caller sets exposure, day time and any antirad
     * effect first, since those change how the dose moves.
     */
    static double dose(double before) {
        player.setData(ModAttachments.RADIATION, before);
        TestGame.tick(20);
        return player.getData(ModAttachments.RADIATION);
    }

    /** Walls and a roof of the block round the player, open below the feet. */
    static double sky(Block b) {
        // Leaves only (0,64,0) and (0,65,0) empty, a two-high shaft under one roof block; each
        // call rewrites all 25 other positions, so calls in a row never mix materials.
        for (int x = -1; x <= 1; x++)
            for (int y = 64; y <= 66; y++)
                for (int z = -1; z <= 1; z++)
                    if (x != 0 || z != 0 || y == 66) level.setBlockAndUpdate(new BlockPos(x, y, z), b.defaultBlockState());
        return RadiationRaytracer.calculateAverageSkyTransmission(player);
    }

    @Test
    void exposureEasesTowardSunlitTargetOnPlayerTick() {
        start();
        assertEquals(156.1, step(NOON, 0), 1e-4); // 0.25 * (10 + 768 * 0.8)
        // Exposure moves a quarter of the gap per tick: 100 + 0.25 * (10 - 100) = 77.5.
        assertEquals(77.5, step(NIGHT, 100), 1e-9);
        // Rising from 0 gives the background 10 itself, not 0.25 * 10 = 2.5.
        assertEquals(10, step(NIGHT, 0));
        player.setData(ModAttachments.RADIATION, 40.0);
        assertEquals(0, step(6000, 50));
        assertEquals(0, player.getData(ModAttachments.RADIATION));
        // Config entries are global, so this one is switched back before the spectator check.
        Config.DISABLE_ALL_RADIATION.set(true);
        assertEquals(0, step(NOON, 50));
        Config.DISABLE_ALL_RADIATION.set(false);
        player.setGameMode(GameType.SPECTATOR);
        assertEquals(50, step(NOON, 50));
    }

    @Test
    void solarTargetFollowsAltitudeAndDimension() {
        start();
        player.setPos(0.5, 184, 0.5);
        assertEquals(117.7, step(NOON, 0), 1e-3); // temperature 0.8 - 120 * 0.00166667
        player.setPos(0.5, 664, 0.5);
        assertEquals(10, step(NOON, 0));
        start(Level.NETHER, 0.8F);
        assertEquals(463.3, step(NIGHT, 0), 1e-9); // 0.25 * (10 + 2.4 * 768)
    }

    @Test
    void skyTransmissionThroughBlocks() {
        start();
        assertEquals(1, RadiationRaytracer.calculateAverageSkyTransmission(player));
        // Inside an iron shell transmission is 0, and a noon tick from 0 then yields only the
        // background 10.
        assertEquals(0, sky(Blocks.IRON_BLOCK));
        assertEquals(10, step(NOON, 0));
        double leaves = sky(Blocks.OAK_LEAVES), stone = sky(Blocks.STONE);
        assertTrue(leaves > 0.5 && leaves <= 0.97, "leaves " + leaves);
        assertTrue(stone > 0.2 && stone <= 0.5, "stone " + stone); // each block absorbs half, once per ray
        assertEquals(1, sky(Blocks.DANDELION));
    }

    @Test
    void doseRisesDecaysAndHurtsFrom90() {
        start();
        // Damage events are gathered from the global NeoForge bus; the finally block removes the
        // listener again so it does not outlive this test.
        List<LivingDamageEvent.Pre> hits = new ArrayList<>();
        Consumer<LivingDamageEvent.Pre> listener = hits::add;
        NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Pre.class, listener);
        try {
            Config.BASE_BACKGROUND.set(500.0);
            level.setDayTime(NIGHT);
            player.setData(ModAttachments.EXPOSURE, 500.0);
            assertEquals(22.5, dose(0), 1e-9); // (380 / 380)^1.5 * 3 * 2.5 * 3
            assertEquals(41.9625, dose(22.5), 1e-9); // multiplier 1 + 1.5 * 0.775
            player.setData(ModAttachments.ANTIRAD_EFFECT, new AntiradEffect(100, 80, 0));
            assertEquals(50 - 0.3 - 1.7 * 20 / 120 - 8 / 50.5, dose(50), 1e-6); // 500 * 0.2 < 120
            player.setData(ModAttachments.ANTIRAD_EFFECT, AntiradEffect.EMPTY);
            assertEquals(100, dose(99));
            assertEquals(15, player.getHealth(), 1e-6);
            Config.BASE_BACKGROUND.set(10.0);
            player.setData(ModAttachments.EXPOSURE, 10.0);
            // Back at background 10 the dose falls: 92 - 0.3 - 1.5583 - 0.0865 ≈ 90.055, just
            // above 90.
            double left = 92 - 0.3 - 1.7 * 110 / 120 - 8 / 92.5;
            assertEquals(left, dose(92), 1e-6);
            assertEquals(2, hits.size());
            // The second hit grows with the excess over 90: 1.5 + 0.0552 * 0.35 ≈ 1.519.
            assertEquals(1.5 + (left - 90) * 0.35, hits.get(1).getNewDamage(), 1e-5);
            assertTrue(hits.get(0).getSource().is(ModDamageTypes.RADIATION));
            assertEquals("Dev died of radiation sickness", hits.get(0).getSource().getLocalizedDeathMessage(player).getString());
        } finally {
            NeoForge.EVENT_BUS.unregister(listener);
        }
    }

    @Test
    void zonesAddTheirLevelsWherePlayerStands() {
        start();
        // lastRow ends at x 0 and past at x -1; with zoning on, the expected 77.5 holds only
        // lastRow's 100 and wide's 200, not past's 1000.
        RadiationZone lastRow = new RadiationZone(new BlockPos(-2, 60, -2), new BlockPos(0, 70, 0), 100);
        RadiationZone wide = new RadiationZone(new BlockPos(0, 64, 0), new BlockPos(2048, 64, 3), 200);
        RadiationZone past = new RadiationZone(new BlockPos(-3, 60, -3), new BlockPos(-1, 70, 3), 1000);
        // This zone spans x 0 to 2049; it is gone from the level's list after the ticks and its
        // 5000 is never added.
        RadiationZone corrupt = new RadiationZone(new BlockPos(0, 0, 0), new BlockPos(2049, 70, 5), 5000);
        level.setData(ModAttachments.ZONES, new ZoneList(List.of(lastRow, wide, past, corrupt)));
        assertEquals(10, step(NIGHT, 0));
        Config.USE_ZONED_RADIATION.set(true);
        assertEquals(77.5, step(NIGHT, 0), 1e-9); // 0.25 * (10 + 100 + 200)
        ZoneList kept = level.getData(ModAttachments.ZONES);
        assertEquals(List.of(lastRow, wide, past), kept.zones());
        assertEquals(kept, ZoneList.CODEC.parse(JsonOps.INSTANCE, ZoneList.CODEC.encodeStart(JsonOps.INSTANCE, kept).getOrThrow()).getOrThrow());
    }
}
