/*
 * Estimates how much open sky reaches a player by casting upward rays and multiplying each block's
 * absorption along every ray. calculateAverageSkyTransmission spreads the ray origins over a
 * player-sized column and averages the results of traceRay. traceRay clips against blocks again
 * and again, and gets each block's absorption from getBlockAbsorptionPercent. That lookup reads a
 * shared static cache, which is parsed from the config list and rebuilt whenever the config
 * returns a different list object. Each hit point is passed through SableBridge.projectToWorld
 * before it is used for distances and for the next clip start.
 */
package calvatia.radiach.radiation;

import calvatia.radiach.Config;
import calvatia.radiach.compat.sable.SableBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public class RadiationRaytracer {

    /**
     * Holds 128 unit directions, all with positive y, filled once by the static initializer and
     * shared by every caller.
     */
    public static final Vec3[] HEMISPHERE_RAYS = new Vec3[128];

    // Upper hemisphere directions spread with a golden-angle spiral
    static {
        // y rises in equal slices from 1/(2n) to 1-1/(2n), so with n=128 the first ray has
        // y≈0.0039 and the last y≈0.996. The radius keeps each vector at length 1, and phi
        // advances by the golden angle (about 2.4 rad) so that neighbouring rays spread around the
        // axis.
        int n = HEMISPHERE_RAYS.length;
        for (int i = 0; i < n; i++) {
            double offset = 1.0 / n;
            double y = i * offset + (offset / 2.0);
            double radius = Math.sqrt(Math.max(0.0, 1.0 - y * y));
            double phi = (i + 0.5) * Math.PI * (3.0 - Math.sqrt(5.0));
            double x = Math.cos(phi) * radius;
            double z = Math.sin(phi) * radius;
            HEMISPHERE_RAYS[i] = new Vec3(x, y, z);
        }
    }

    /**
     * Outcome of one ray: its origin, the last world-space hit (or the full-length endpoint if
     * nothing was hit), and the fraction from 0 to 1 that got through.
     */
    public static class RaycastResult {
        public final Vec3 start;
        public final Vec3 end;
        public final double transmission;

        public RaycastResult(Vec3 start, Vec3 end, double transmission) {
            this.start = start;
            this.end = end;
            this.transmission = transmission;
        }
    }

    /**
     * The cache is rebuilt only when this differs by reference from the list the config now
     * returns.
     */
    private static List<? extends String> lastRawConfigList = null;
    /**
     * Keys are block ids or "#"-prefixed tag ids, and values are percentages already clamped to
     * 0..100.
     */
    private static final Map<String, Integer> ABSORPTION_CACHE = new HashMap<>();

    /**
     * Synchronized so that two callers cannot clear and refill the shared map at the same time.
     */
    private static synchronized void checkAndRebuildCache() {
        List<? extends String> currentList = Config.BLOCK_ABSORPTION_MAP.get();
        if (currentList == lastRawConfigList) return;

        lastRawConfigList = currentList;
        ABSORPTION_CACHE.clear();

        // Entries look like "<block id or #tag>:<percent>"
        for (String entry : currentList) {
            // The value is split at the last colon so that namespaced ids keep their own colon:
            // "minecraft:stone:80" gives key "minecraft:stone" and value 80. Entries with no
            // colon, a colon at index 0, or a non-integer value are skipped, a later duplicate key
            // overwrites an earlier one, and 150 is stored as 100.
            int lastColon = entry.lastIndexOf(':');
            if (lastColon > 0) {
                String key = entry.substring(0, lastColon);
                String valueStr = entry.substring(lastColon + 1);
                try {
                    int value = Integer.parseInt(valueStr);
                    ABSORPTION_CACHE.put(key, Math.clamp(value, 0, 100));
                } catch (NumberFormatException ignored) {}
            }
        }
    }

    /**
     * Returns 0 for null or air. An exact block id match wins; otherwise the tag entries are
     * scanned in HashMap order, so a block in several listed tags gets whichever one is met first.
     * With no match, solid blocks fall back to the configured default and all other blocks to 0.
     */
    public static double getBlockAbsorptionPercent(BlockState state) {
        if (state == null || state.isAir()) return 0.0;
        checkAndRebuildCache();

        Block block = state.getBlock();
        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(block);
        String idStr = blockId.toString();

        if (ABSORPTION_CACHE.containsKey(idStr)) return ABSORPTION_CACHE.get(idStr);

        for (Map.Entry<String, Integer> entry : ABSORPTION_CACHE.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith("#")) {
                String tagPath = key.substring(1);
                // Tag ids that fail to parse give null and are passed over.
                ResourceLocation tagId = ResourceLocation.tryParse(tagPath);
                if (tagId != null) {
                    TagKey<Block> tagKey = TagKey.create(Registries.BLOCK, tagId);
                    if (state.is(tagKey)) return entry.getValue();
                }
            }
        }
        return state.isSolid() ? Config.DEFAULT_SOLID_ABSORPTION.get() : 0.0;
    }

    /**
     * A ray ends when a clip finds no block, after 48 hits, once the straight-line distance from
     * start reaches the configured maximum, or when transmission falls below 1%.
     */
    public static RaycastResult traceRay(Level level, Vec3 start, Vec3 dir) {
        double maxDistance = Config.RAYCAST_MAX_DISTANCE.get();

        Vec3 end = start.add(dir.scale(maxDistance));
        Vec3 currentStart = start;
        double transmission = 1.0;
        double distanceTravelled = 0.0;

        Vec3 lastHitWorldLocation = end;
        BlockPos lastHitPos = null;

        for (int step = 0; step < 48 && distanceTravelled < maxDistance; step++) {
            double remainingDist = maxDistance - distanceTravelled;
            Vec3 target = currentStart.add(dir.scale(remainingDist));

            // Fluids are ignored, so water and lava never absorb.
            BlockHitResult hit = level.clip(new ClipContext(currentStart, target, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, CollisionContext.empty()));
            if (hit.getType() != HitResult.Type.BLOCK) {
                break;
            }

            Vec3 worldHitPos = SableBridge.get().projectToWorld(level, hit.getLocation(), hit.getBlockPos());
            lastHitWorldLocation = worldHitPos;
            // Distance is measured in a straight line from the original start to the latest
            // projected hit, not summed per step.
            distanceTravelled = start.distanceTo(lastHitWorldLocation);

            BlockState state = level.getBlockState(hit.getBlockPos());
            double absorptionPercent = getBlockAbsorptionPercent(state);

            // Layers multiply. For example, three blocks at 50% leave 0.125. A clip that starts
            // inside the block just hit returns that block again, and it absorbs only once.
            double stepTransmission = hit.getBlockPos().equals(lastHitPos) ? 1.0 : Math.max(0.0, 1.0 - (absorptionPercent / 100.0));
            lastHitPos = hit.getBlockPos();
            transmission *= stepTransmission;

            // Below 1% the ray counts as fully blocked; seven blocks at 50% give 0.0078, which
            // becomes 0.
            if (transmission < 0.01) {
                transmission = 0.0;
                break;
            }
            // Starts the next clip 0.04 past the hit; if that point is still inside the same
            // block, the lastHitPos check stops it from absorbing twice.
            currentStart = worldHitPos.add(dir.scale(0.04));
        }
        return new RaycastResult(start, lastHitWorldLocation, transmission);
    }

    /**
     * Returns a value from 0 to 1. Ray i starts i/128*1.8 above the effective position (0 up to
     * about 1.79) and 0.3 out on a circle turned about 2.4 rad per ray, so the origins cover a
     * body-sized column.
     */
    public static double calculateAverageSkyTransmission(Player player) {
        Level level = player.level();
        Vec3 playerWorldPos = SableBridge.get().getEffectivePlayerPos(player);

        double px = playerWorldPos.x;
        double py = playerWorldPos.y;
        double pz = playerWorldPos.z;

        double totalTransmission = 0.0;
        int numRays = HEMISPHERE_RAYS.length;

        for (int i = 0; i < numRays; i++) {
            Vec3 dir = HEMISPHERE_RAYS[i];
            double yOffset = ((double) i / numRays) * 1.8;
            double bodyPhi = i * 2.39996;

            double xOffset = Math.cos(bodyPhi) * 0.3;
            double zOffset = Math.sin(bodyPhi) * 0.3;

            double startX = px + xOffset;
            double startY = py + yOffset;
            double startZ = pz + zOffset;

            totalTransmission += traceRay(level, new Vec3(startX, startY, startZ), dir).transmission;
        }

        return totalTransmission / numRays;
    }
}
