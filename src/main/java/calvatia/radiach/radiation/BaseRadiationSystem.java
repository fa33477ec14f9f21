/*
 * Computes a player's background radiation exposure. A dimension listed in the config gets a fixed
 * multiple of the sun maximum. Otherwise only the Overworld produces exposure, and only during the
 * daytime half of the day cycle. That exposure is scaled by a sine of the day time, by biome
 * temperature cooled with altitude, and by RadiationRaytracer's sky transmission. Config entries
 * are parsed into a cache that is rebuilt whenever the config returns a different list object.
 */
package calvatia.radiach.radiation;

import calvatia.radiach.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class BaseRadiationSystem {

    /**
     * The list is compared by reference, so an equal but new list instance still triggers a
     * rebuild.
     */
    private static List<? extends String> lastRawConfigList = null;

    private static final Map<String, Double> DIMENSION_CACHE = new HashMap<>();

    /**
     * The method is synchronized because the static map is shared by all callers.
     */
    private static synchronized void checkAndRebuildDimensionCache() {
        List<? extends String> currentList = Config.DIMENSION_RADIATION_MAP.get();
        if (currentList != lastRawConfigList) {
            lastRawConfigList = currentList;
            DIMENSION_CACHE.clear();

            for (String entry : currentList) {
                // lastIndexOf is used because dimension IDs contain their own colon:
                // "minecraft:the_nether:2.5" gives the key "minecraft:the_nether" and the value
                // 2.5. Entries with no colon, or a colon only at the start, are skipped.
                int lastColon = entry.lastIndexOf(':');
                if (lastColon > 0) {
                    String key = entry.substring(0, lastColon).trim();
                    String valueStr = entry.substring(lastColon + 1).trim();
                    try {
                        double value = Double.parseDouble(valueStr);
                        // Unparsable values are dropped, and negative values are stored as 0.0.
                        DIMENSION_CACHE.put(key, Math.max(0.0, value));
                    } catch (NumberFormatException ignored) {}
                }
            }
        }
    }

    /**
     * Returns null for a dimension that is not configured, which callers distinguish from a
     * configured 0.0.
     */
    public static Double getDimensionMultiplier(String dimensionId) {
        checkAndRebuildDimensionCache();
        return DIMENSION_CACHE.get(dimensionId);
    }

    public static double calculateExposure(Player player) {
        if (!Config.USE_BASE_RADIATION.get()) return 0.0;

        Level level = player.level();
        BlockPos pos = player.blockPosition();

        String dimId = level.dimension().location().toString();
        Double dimMultiplier = getDimensionMultiplier(dimId);

        // A configured multiplier takes precedence even for the Overworld, and ignores time and
        // shelter.
        if (dimMultiplier != null) {
            return dimMultiplier * Config.MAX_EXPOSURE_SUN.get();
        }

        if (level.dimension() == Level.OVERWORLD) {
            // A day is 24000 ticks, and the first 12000 are daytime. At time 6000, sin(0.5π) = 1
            // is the peak; at time 3000 the factor is about 0.707.
            long time = level.getDayTime() % 24000L;
            if (time < 12000L) {
                double solarFactor = Math.sin(time / 12000.0 * Math.PI);

                double skyTransmission = RadiationRaytracer.calculateAverageSkyTransmission(player);

                if (skyTransmission > 0.0) {
                    float biomeTemp = level.getBiome(pos).value().getBaseTemperature();
                    
                    int heightOffset = pos.getY() - 64;
                    if (heightOffset > 0) {
                        // Above y 64, temperature drops by about 1/600 per block. For example, a
                        // biome at 0.8 at y 184 loses 120 × 0.00166667 = 0.2 and ends at 0.6.
                        biomeTemp -= heightOffset * 0.00166667f;
                    }
                    // Negative temperatures clamp to 0, so cold or high places give no exposure.
                    double tempMultiplier = Math.max(0.0, biomeTemp);

                    return solarFactor * Config.MAX_EXPOSURE_SUN.get() * tempMultiplier * skyTransmission;
                }
            }
        }
        return 0.0;
    }
}
