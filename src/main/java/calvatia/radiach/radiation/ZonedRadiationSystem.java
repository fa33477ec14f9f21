/*
 * Sums the radiation levels of the zones the player is in, using SableBridge.isPlayerInZone, and
 * skips any zone wider than 2048 blocks on some axis. Overlapping zones add together, so 30 and 50
 * give 80. On the server, finding such an oversized zone also rewrites the level's ZONES data
 * without it, so later calls no longer see it; clients only skip it.
 */
package calvatia.radiach.radiation;

import calvatia.radiach.Config;
import calvatia.radiach.ModAttachments;
import calvatia.radiach.compat.sable.SableBridge;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;

public class ZonedRadiationSystem {

    /**
     * Extents use absolute differences, so the order of min and max does not matter.
     */
    public static boolean isCorruptedZone(RadiationZone zone) {
        long dx = Math.abs(zone.max().getX() - zone.min().getX());
        long dy = Math.abs(zone.max().getY() - zone.min().getY());
        long dz = Math.abs(zone.max().getZ() - zone.min().getZ());
        return dx > 2048 || dy > 2048 || dz > 2048;
    }

    public static double calculateZonedRadiation(Player player) {
        if (!Config.USE_ZONED_RADIATION.get()) return 0.0;

        ZoneList list = player.level().getData(ModAttachments.ZONES.get());
        List<RadiationZone> zones = list.zones();

        boolean hasCorrupted = false;
        double totalZonedRadiation = 0;

        for (RadiationZone zone : zones) {
            if (isCorruptedZone(zone)) {
                hasCorrupted = true;
                continue;
            }
            if (SableBridge.get().isPlayerInZone(player, zone)) totalZonedRadiation += zone.radiationLevel();
        }

        // Drop oversized zones from the level data on the server
        if (hasCorrupted && !player.level().isClientSide()) {
            ArrayList<RadiationZone> cleaned = new ArrayList<>();
            for (RadiationZone z : zones) {
                if (!isCorruptedZone(z)) cleaned.add(z);
            }
            player.level().setData(ModAttachments.ZONES.get(), new ZoneList(cleaned));
        }

        return totalZonedRadiation;
    }
}
