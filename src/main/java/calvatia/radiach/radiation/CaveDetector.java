/*
 * Estimates a 0 to 1 probability that the player is in a cave. If the sky is visible at the
 * player's position, the result is 0. Otherwise it is a weighted sum of four factors: depth below
 * the surface (0.3), altitude below y 63 (0.2), darkness from sky light (0.2), and a
 * surrounding-block sample (0.3). The sample favours natural solids and is penalised by
 * player-made blocks. A biome path containing "cave" or "deep_dark" raises the result to at least
 * 0.95.
 */
package calvatia.radiach.radiation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockState;

public class CaveDetector {

    public static double calculateCaveProbability(Player player) {
        Level level = player.level();
        BlockPos pos = player.blockPosition();

        if (level.canSeeSky(pos)) {
            return 0.0;
        }

        int surfaceY = level.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ());
        int depth = surfaceY - pos.getY();
        double depthFactor = 0.0;
        // The first 4 blocks below the surface count for nothing, and the factor reaches 1 at
        // depth 16. For example, depth 10 gives 6/12 = 0.5.
        if (depth > 4) {
            depthFactor = Math.min(1.0, (depth - 4) / 12.0);
        }

        // At y 63 and above this is 0, and at y -64 it is 1. For example, y 0 gives 63/127 ≈ 0.5.
        double altitudeFactor = Math.clamp((63.0 - pos.getY()) / 127.0, 0.0, 1.0);

        int skyLight = level.getBrightness(LightLayer.SKY, pos);
        // Sky light 15 gives 0 and sky light 0 gives 1.
        double lightFactor = 1.0 - ((double) skyLight / 15.0);

        int naturalSolidCount = 0;
        int playerMadeCount = 0;
        int totalChecked = 0;

        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();
        // The box spans 5 × 5 blocks horizontally and runs from one block below the feet to three
        // above: 125 positions. totalChecked is therefore always 125, and the ratio below never
        // divides by zero.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -1; dy <= 3; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    checkPos.set(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz);
                    BlockState state = level.getBlockState(checkPos);

                    if (!state.isAir()) {
                        Block block = state.getBlock();

                        // Player-made blocks are tested first, so each block is counted at most
                        // once.
                        if (isPlayerMade(block, state)) {
                            playerMadeCount++;
                        } else if (isNaturalSolid(block, state)) {
                            naturalSolidCount++;
                        }
                    }
                    totalChecked++;
                }
            }
        }

        // Each player-made block removes 0.15, and the factor reaches 0 at 7 or more blocks. For
        // example, 3 blocks give 0.55.
        double playerMadeFactor = playerMadeCount > 0 ? Math.max(0, 1.0 - (playerMadeCount * 0.15)) : 1.0;

        double naturalRatio = (double) naturalSolidCount / totalChecked;
        // Even with no natural solids, this leaves 0.3 times the player-made factor. For example,
        // 50 natural solids out of 125 is a ratio of 0.4, giving 0.3 + 0.28 = 0.58.
        double environmentFactor = playerMadeFactor * (0.3 + (naturalRatio * 0.7));
        environmentFactor = Math.clamp(environmentFactor, 0.0, 1.0);

        boolean isCaveBiome = false;
        // A biome without a registry key yields null and is not treated as a cave biome.
        var biomeId = level.getBiome(pos).unwrapKey().map(net.minecraft.resources.ResourceKey::location).orElse(null);
        if (biomeId != null) {
            String path = biomeId.getPath();
            isCaveBiome = path.contains("cave") || path.contains("deep_dark");
        }

        // The weights sum to 1.0, so the maximum before the biome floor is 1.
        double probability = (depthFactor * 0.3) + (altitudeFactor * 0.2) + (lightFactor * 0.2) + (environmentFactor * 0.3);

        if (isCaveBiome) {
            probability = Math.max(probability, 0.95);
        }

        return Math.clamp(probability, 0.0, 1.0);
    }

    private static boolean isPlayerMade(Block block, BlockState state) {
        // The description ID is the block's translation key, so any block whose key contains one
        // of these words counts as player-made, along with chests, crafting tables, torches and
        // lanterns.
        String name = block.getDescriptionId();
        return name.contains("planks") || name.contains("wood") || name.contains("glass") ||
               name.contains("wool") || name.contains("carpet") || name.contains("concrete") ||
               name.contains("brick") || name.contains("terracotta") || name.contains("door") ||
               name.contains("slab") || name.contains("stairs") || block instanceof ChestBlock ||
               block instanceof CraftingTableBlock || block instanceof TorchBlock ||
               block instanceof LanternBlock;
    }

    private static boolean isNaturalSolid(Block block, BlockState state) {
        return state.isSolid() && !isPlayerMade(block, state);
    }
}
