/*
 * Applies the server-side effects of radiation: damage at high levels, and a decay step that
 * lowers a radiation value. The decay step falls faster with a larger safety margin.
 */
package calvatia.radiach.radiation;

import calvatia.radiach.damage.ModDamageTypes;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

public class RadiationEffectsHandler {

    public static void tickServerEffects(Player player, double currentRadiation) {
        // Client calls, creative players and spectators are skipped.
        if (player.level().isClientSide() || player.isCreative() || player.isSpectator()) {
            return;
        }

        if (currentRadiation >= 90.0) {
            // At 90 the severity is 0 and damage is 1.5. At 100 it is 1 and damage is 5.0. There
            // is no cap, so values above 100 keep growing.
            float criticalSeverity = (float) ((currentRadiation - 90.0) / 10.0);
            float damage = 1.5f + criticalSeverity * 3.5f;
            player.hurt(ModDamageTypes.getDamageSource(player.level(), ModDamageTypes.RADIATION), damage);
        }
    }

    public static double calculateRadiationDecay(double currentRadiation, double safetyMargin) {
        if (currentRadiation <= 0.0) return 0.0;

        // The margin is clamped to 0 to 1, passing through float.
        double margin = Mth.clamp((float) safetyMargin, 0.0f, 1.0f);

        double baseDecay = 0.3 + (1.7 * margin);

        // The added term is largest at low radiation. With a margin of 0, a value of 10 loses 0.3
        // + 8/10.5 ≈ 1.06, while a value of 0.5 loses 8.3. The result is never below 0.
        double proximityFactor = 8.0 / (currentRadiation + 0.5);
        
        double totalDecay = baseDecay + proximityFactor;
        
        return Math.max(0.0, currentRadiation - totalDecay);
    }
}
