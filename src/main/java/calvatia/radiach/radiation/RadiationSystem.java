/*
 * Advances a player's radiation state. Exposure eases toward a target made of background, base and
 * zoned radiation, and every 20 game ticks the accumulated radiation rises or decays while a worn
 * suit's heat and durability are updated. calculateTargetExposure sums the sources.
 * updateRadiationAndExposure writes the EXPOSURE and RADIATION attachments and the suit's
 * SUIT_DATA component, then passes the new radiation to RadiationEffectsHandler.tickServerEffects.
 * While radiation is disabled, or the day time is before the configured start, both attachments
 * are held at 0 and a worn suit only cools.
 */
package calvatia.radiach.radiation;

import calvatia.radiach.Config;
import calvatia.radiach.ModAttachments;
import calvatia.radiach.component.ModDataComponents;
import calvatia.radiach.component.SuitData;
import calvatia.radiach.util.SuitUtils;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class RadiationSystem {

    public static double lastEditedLevel = 0;

    /**
     * Returns 0 for spectators, when radiation is disabled, before the start tick, or when both
     * sources are off. Otherwise the background is added to whichever sources are enabled:
     * background 10, base 30 and zoned 50 give 90.
     */
    public static double calculateTargetExposure(Player player) {
        if (player.isSpectator() || Config.DISABLE_ALL_RADIATION.get()) return 0.0;

        long startTime = Config.RADIATION_START_TICKS.get();
        if (player.level().getDayTime() < startTime) return 0.0;

        if (!Config.USE_BASE_RADIATION.get() && !Config.USE_ZONED_RADIATION.get()) return 0.0;

        double baseBackground = Config.BASE_BACKGROUND.get();
        double baseRadiation = 0.0;
        if (Config.USE_BASE_RADIATION.get()) {
            baseRadiation = BaseRadiationSystem.calculateExposure(player);
        }

        double zonedRadiation = 0.0;
        if (Config.USE_ZONED_RADIATION.get()) {
            zonedRadiation = ZonedRadiationSystem.calculateZonedRadiation(player);
        }

        return baseBackground + baseRadiation + zonedRadiation;
    }

    /**
     * Uses the same gating as the target, so it reads 0 before the start tick even if the
     * attachment holds a value.
     */
    public static double getRadiation(Player player) {
        if (player.isSpectator() || Config.DISABLE_ALL_RADIATION.get()) return 0.0;
        if (player.level().getDayTime() < Config.RADIATION_START_TICKS.get()) return 0.0;
        return player.getData(ModAttachments.RADIATION);
    }

    public static void updateRadiationAndExposure(Player player) {
        if (player.isSpectator()) return;

        long startTime = Config.RADIATION_START_TICKS.get();
        if (Config.DISABLE_ALL_RADIATION.get() || player.level().getDayTime() < startTime) {
            player.setData(ModAttachments.EXPOSURE, 0.0);
            player.setData(ModAttachments.RADIATION, 0.0);
            // Cools by 3% of max heat per 20 ticks, falling back to the configured max when the
            // suit stores 0, and writes back the stored maxHeat unchanged.
            if (player.level().getGameTime() % 20 == 0) {
                ItemStack suitStack = SuitUtils.getEquippedSuit(player);
                if (!suitStack.isEmpty()) {
                    SuitData suitData = suitStack.getOrDefault(ModDataComponents.SUIT_DATA.get(), SuitData.EMPTY);
                    if (suitData.currentHeat() > 0.0F) {
                        float maxHeat = suitData.maxHeat() > 0.0F ? suitData.maxHeat() : Config.BASE_SUIT_MAX_HEAT.get().floatValue();
                        float coolAmount = maxHeat * 0.03F;
                        float newHeat = Math.max(0.0F, suitData.currentHeat() - coolAmount);
                        suitStack.set(ModDataComponents.SUIT_DATA.get(),
                                new SuitData(suitData.maxDurability(), suitData.currentDurability(),
                                        suitData.sealIntegrity(), suitData.sealThreshold(), suitData.wear(),
                                        newHeat, suitData.maxHeat()));
                    }
                }
            }
            return;
        }

        double targetExposure = calculateTargetExposure(player);

        double currentExposure = player.getData(ModAttachments.EXPOSURE);
        double lerpSpeed = Config.LERP_SPEED.get();
        // Moves a fraction of the gap each call: current 20, target 100 and speed 0.1 give 28. The
        // result is then raised to at least the background level.
        double newExposure = currentExposure + (targetExposure - currentExposure) * lerpSpeed;

        double minExposure = Config.BASE_BACKGROUND.get();
        newExposure = Math.max(minExposure, newExposure);
        player.setData(ModAttachments.EXPOSURE, newExposure);

        if (player.level().getGameTime() % 20 == 0) {
            ItemStack suitStack = SuitUtils.getEquippedSuit(player);
            double currentRadiation = getRadiation(player);
            
            double safeThreshold = Config.SAFE_EXPOSURE_THRESHOLD.get();
            double radStrength = Config.RADIATION_STRENGTH.get();

            // Antirad scales only the exposure used for this update, not the stored value: 40%
            // reduction on 200 gives 120.
            AntiradEffect antirad = player.getData(ModAttachments.ANTIRAD_EFFECT.get());
            double effectiveExposure = newExposure;
            if (antirad.effectTicksRemaining() > 0 && antirad.reductionPercentage() > 0.0) {
                effectiveExposure = Math.max(0.0, newExposure * (1.0 - (antirad.reductionPercentage() / 100.0)));
            }
            
            boolean isSafeExposure = effectiveExposure < safeThreshold;

            // Goes from 2.5 at 0 radiation down to 1.0 at 100, so radiation builds faster while it
            // is low.
            double lowRadiationRateMultiplier = 1.0 + (1.5 * (1.0 - (currentRadiation / 100.0)));
            
            if (!suitStack.isEmpty()) {
                SuitData suitData = suitStack.getOrDefault(ModDataComponents.SUIT_DATA.get(), SuitData.EMPTY);
                float sealIntegrity = suitData.sealIntegrity();
                float sealThreshold = suitData.sealThreshold();
                // A sealed suit counts as safe at any exposure and then decays radiation with the
                // full margin of 1.
                boolean isSealSafe = sealIntegrity >= sealThreshold;
                
                if (isSafeExposure || isSealSafe) {
                    double safetyMargin;
                    if (isSealSafe) {
                        safetyMargin = 1.0;
                    } else {
                        // Threshold 100 and effective exposure 40 give a margin of 0.6.
                        safetyMargin = (safeThreshold - effectiveExposure) / safeThreshold;
                    }
                    double clearedRadiation = RadiationEffectsHandler.calculateRadiationDecay(currentRadiation, safetyMargin);
                    player.setData(ModAttachments.RADIATION, clearedRadiation);
                }
                else {
                    // Threshold 100 and effective 480 give an excess of 380, normalized 1, base 3.
                    // With seal threshold 80 and integrity 60 the deficit is 0.25, and at
                    // radiation 0 with strength 1 the gain is 3×0.25×2.5 = 1.875. Every unsafe
                    // tick adds at least 0.01, capped at 100.
                    double excessExposure = effectiveExposure - safeThreshold;
                    double normalizedExcess = excessExposure / 380.0;
                    double baseAccumulation = Math.pow(normalizedExcess, 1.5) * 3.0;
                    double deficitFraction = (sealThreshold - sealIntegrity) / sealThreshold;
                    deficitFraction = Mth.clamp((float)deficitFraction, 0.0F, 1.0F);
                    
                    double finalAccumulation = baseAccumulation * deficitFraction * lowRadiationRateMultiplier * radStrength;
                    double newRadiation = Math.min(100.0, currentRadiation + Math.max(0.01, finalAccumulation));
                    player.setData(ModAttachments.RADIATION, newRadiation);
                }
                
                int currentDurability = suitData.currentDurability();
                float currentHeat = suitData.currentHeat();
                float maxHeat = suitData.maxHeat() > 0.0F ? suitData.maxHeat() : Config.BASE_SUIT_MAX_HEAT.get().floatValue();
                
                // When overheat is disabled, the suit's component is not rewritten here at all.
                if (Config.ENABLE_SUIT_OVERHEAT.get()) {
                    if (effectiveExposure > safeThreshold) {
                        double excessRadiation = effectiveExposure - safeThreshold;
                        // An excess of 200 at strength 1 adds 2 heat per 20 ticks.
                        float heatGain = (float)((excessRadiation / 100.0) * radStrength);
                        currentHeat = Math.min(maxHeat, currentHeat + heatGain);
                        
                        if (currentHeat >= maxHeat) {
                            // At max heat the suit loses round(excess/300×strength), at least 1;
                            // an excess of 450 gives 1.5, rounded to 2.
                            int overheatDamage = Math.max(1, (int) Math.round((excessRadiation / 300.0) * radStrength));
                            currentDurability = Math.max(0, currentDurability - overheatDamage);
                        }
                    } else {
                        // Cools faster the further exposure is below the safe threshold
                        double minExp = Config.BASE_BACKGROUND.get();
                        double maxExp = safeThreshold;
                        // t is 0 at background exposure and 1 at the threshold, so cooling goes
                        // from 3% of max heat down to 1%. A threshold at or below background gives
                        // t=1.
                        double t = maxExp > minExp ? Mth.clamp((effectiveExposure - minExp) / (maxExp - minExp), 0.0, 1.0) : 1.0;
                        float coolRatePercent = (float) Mth.lerp(t, 0.03, 0.01);
                        float coolAmount = maxHeat * coolRatePercent;
                        currentHeat = Math.max(0.0F, currentHeat - coolAmount);
                    }
                    
                    // Seal integrity is recomputed as a durability percentage: 150 of 200 gives
                    // 75. A suit with 0 max durability reads 100.
                    float newIntegrity = suitData.maxDurability() > 0 
                        ? Math.max(0.0F, (float) currentDurability / suitData.maxDurability() * 100.0F) 
                        : 100.0F;

                    suitStack.set(ModDataComponents.SUIT_DATA.get(),
                        new SuitData(suitData.maxDurability(), currentDurability, newIntegrity,
                                suitData.sealThreshold(), suitData.wear(), currentHeat, maxHeat));
                }
            } else {
                // Without a suit the same formulas apply, but the seal-deficit factor is
                // effectively 1.
                if (isSafeExposure) {
                    double safetyMargin = (safeThreshold - effectiveExposure) / safeThreshold;
                    double clearedRadiation = RadiationEffectsHandler.calculateRadiationDecay(currentRadiation, safetyMargin);
                    player.setData(ModAttachments.RADIATION, clearedRadiation);
                } else {
                    double excessExposure = effectiveExposure - safeThreshold;
                    double normalizedExcess = excessExposure / 380.0;
                    double baseAccumulation = Math.pow(normalizedExcess, 1.5) * 3.0;
                    double finalAccumulation = baseAccumulation * lowRadiationRateMultiplier * radStrength;
                    double newRadiation = Math.min(100.0, currentRadiation + Math.max(0.01, finalAccumulation));
                    player.setData(ModAttachments.RADIATION, newRadiation);
                }
            }

            RadiationEffectsHandler.tickServerEffects(player, player.getData(ModAttachments.RADIATION));
        }
    }
}
