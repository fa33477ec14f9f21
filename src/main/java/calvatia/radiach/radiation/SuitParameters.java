/*
 * Enum naming the suit's stat fields, with static accessors that read the base values from Config.
 * Its two instance methods return fixed subsets that are the same for every constant.
 * SUIT_WEAR_REPAIR appears only in the configurable list, while current durability, seal integrity
 * and heat appear only in the full list.
 */
package calvatia.radiach.radiation;

import calvatia.radiach.Config;

import java.util.List;

public enum SuitParameters {
    SUIT_MAX_DURABILITY,
    SUIT_CURRENT_DURABILITY,
    SUIT_CURRENT_SEAL_INTEGRITY,
    SUIT_SEAL_THRESHOLD,
    SUIT_MAX_HEAT,
    SUIT_CURRENT_HEAT,
    SUIT_WEAR_REPAIR;

    public List<SuitParameters> getSuitParameters() {
        return List.of(SUIT_MAX_DURABILITY, SUIT_CURRENT_DURABILITY, SUIT_CURRENT_SEAL_INTEGRITY, SUIT_SEAL_THRESHOLD, SUIT_MAX_HEAT, SUIT_CURRENT_HEAT);
    }

    public List<SuitParameters> getConfigurableSuitParameters() {
        return List.of(SUIT_MAX_DURABILITY, SUIT_SEAL_THRESHOLD, SUIT_MAX_HEAT, SUIT_WEAR_REPAIR);
    }

    public static int getBaseMaxDurability() {
        return Config.BASE_SUIT_MAX_DURABILITY.get();
    }

    public static float getBaseSealThreshold() {
        return Config.BASE_SUIT_SEAL_THRESHOLD.get().floatValue();
    }

    public static float getBaseMaxHeat() {
        return Config.BASE_SUIT_MAX_HEAT.get().floatValue();
    }

    public static boolean isOverheatEnabled() {
        return Config.ENABLE_SUIT_OVERHEAT.get();
    }
}
