/*
 * Looks up per-item stats for repair tools, cooling tools and radiation remedies in string lists
 * held by Config, and turns a second count into a translatable tooltip component. Each lookup
 * takes the stack's item registry id, splits every config entry on colons, and returns the first
 * entry whose first two parts rebuild that id and whose numbers parse. Empty stacks, unmatched
 * items and malformed entries all yield the record's EMPTY constant, so callers get zeros rather
 * than null.
 */
package calvatia.radiach.util;

import calvatia.radiach.Config;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ItemConfigHelper {

    public record RepairToolInfo(double repairPercentage, int minWear, int maxWear) {
        public static final RepairToolInfo EMPTY = new RepairToolInfo(0.0, 0, 0);
    }
    public record CoolingToolInfo(double coolingPercentage) {
        public static final CoolingToolInfo EMPTY = new CoolingToolInfo(0.0);
    }
    public record RadiationRemedyInfo(double reductionPercentage, int durationSeconds, int cooldownSeconds, double instantCurePercentage) {
        public static final RadiationRemedyInfo EMPTY = new RadiationRemedyInfo(0.0, 0, 0, 0.0);
    }

    public static RepairToolInfo getRepairToolInfo(ItemStack stack) {
        if (stack.isEmpty()) return RepairToolInfo.EMPTY;
        ResourceLocation loc = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String idStr = loc.toString();
        // A bad number is caught and the loop moves on, so among duplicate entries the first one
        // that parses wins.
        for (String entry : Config.REPAIR_TOOLS_MAP.get()) {
            // For example "minecraft:iron_ingot:25:1:10" splits into five parts, giving 25.0
            // percent, min wear 1 and max wear 10.
            String[] parts = entry.split(":");
            if (parts.length == 5) {
                // Parts are trimmed before joining, so spaces around the namespace or path still
                // match the id's "namespace:path" string.
                String key = parts[0].trim() + ":" + parts[1].trim();
                if (key.equals(idStr)) {
                    try {
                        double pct = Double.parseDouble(parts[2].trim());
                        int minW = Integer.parseInt(parts[3].trim());
                        int maxW = Integer.parseInt(parts[4].trim());
                        return new RepairToolInfo(pct, minW, maxW);
                    } catch (NumberFormatException e) { /* ignore */ }
                }
            }
        }
        return RepairToolInfo.EMPTY;
    }

    public static CoolingToolInfo getCoolingToolInfo(ItemStack stack) {
        if (stack.isEmpty()) return CoolingToolInfo.EMPTY;
        ResourceLocation loc = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String idStr = loc.toString();
        for (String entry : Config.COOLING_TOOLS_MAP.get()) {
            String[] parts = entry.split(":");
            // Exactly three parts are needed, for example "mod:ice:50" gives 50.0 percent; any
            // extra part makes the entry skip.
            if (parts.length == 3) {
                String key = parts[0].trim() + ":" + parts[1].trim();
                if (key.equals(idStr)) {
                    try {
                        double pct = Double.parseDouble(parts[2].trim());
                        return new CoolingToolInfo(pct);
                    } catch (NumberFormatException e) { /* ignore */ }
                }
            }
        }
        return CoolingToolInfo.EMPTY;
    }

    public static RadiationRemedyInfo getRadiationRemedyInfo(ItemStack stack) {
        if (stack.isEmpty()) return RadiationRemedyInfo.EMPTY;
        ResourceLocation loc = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String idStr = loc.toString();
        for (String entry : Config.RADIATION_REMEDIES_MAP.get()) {
            String[] parts = entry.split(":");
            // Four to six parts are used; anything past the sixth part is ignored.
            if (parts.length >= 4) { // Должно быть минимум 4 части
                String key = parts[0].trim() + ":" + parts[1].trim();
                if (key.equals(idStr)) {
                    try {
                        double pct = Double.parseDouble(parts[2].trim());
                        int duration = Integer.parseInt(parts[3].trim());
                        // Missing optional parts default to zero, so "mod:pill:30:60" gives 30.0
                        // percent, 60 seconds, no cooldown and no instant cure.
                        int cooldown = (parts.length >= 5) ? Integer.parseInt(parts[4].trim()) : 0;
                        double instantCure = (parts.length >= 6) ? Double.parseDouble(parts[5].trim()) : 0.0;
                        return new RadiationRemedyInfo(pct, duration, cooldown, instantCure);
                    } catch (NumberFormatException e) { /* ignore */ }
                }
            }
        }
        return RadiationRemedyInfo.EMPTY;
    }

    /**
     * Anything under 60, negatives included, uses the seconds key alone; otherwise the count is
     * split into hours, minutes and seconds and the key is chosen by which parts are non-zero.
     */
    public static Component formatDuration(int totalSeconds) {
        if (totalSeconds < 60) {
            return Component.translatable("tooltip.radiach.time.seconds", totalSeconds);
        }

        // For 3725: hours 1, remaining 125, minutes 2, seconds 5, so the hours_minutes_seconds key
        // is used; 3605 gives hours_seconds with 1 and 5.
        int hours = totalSeconds / 3600;
        int remaining = totalSeconds % 3600;
        int minutes = remaining / 60;
        int seconds = remaining % 60;

        if (hours > 0) {
            if (minutes > 0 && seconds > 0)
                return Component.translatable("tooltip.radiach.time.hours_minutes_seconds", hours, minutes, seconds);
            if (minutes > 0)
                return Component.translatable("tooltip.radiach.time.hours_minutes", hours, minutes);
            if (seconds > 0)
                return Component.translatable("tooltip.radiach.time.hours_seconds", hours, seconds);
            return Component.translatable("tooltip.radiach.time.hours", hours);
        }

        // Here hours is 0 and the total is at least 60, so minutes is at least 1: 90 gives
        // minutes_seconds with 1 and 30, 120 gives minutes with 2.
        if (seconds > 0)
            return Component.translatable("tooltip.radiach.time.minutes_seconds", minutes, seconds);
        return Component.translatable("tooltip.radiach.time.minutes", minutes);
    }
}
