/*
 * Defines the mod's server configuration as one ModConfigSpec. A static initializer walks a single
 * builder through four TOML sections (environment, radiation, block absorption, suit), creates one
 * typed value handle per option, and then freezes the spec. Other code reads current values
 * through the public handles, and Main registers SPEC as a server config, so the values are the
 * ones loaded for the server. Several list options hold colon-separated strings whose validators
 * only check the piece count or the presence of a colon, and the spec itself keeps them as plain
 * strings.
 */
package calvatia.radiach;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Central configuration file for the mod.
 * This class uses NeoForge's ModConfigSpec to define all configurable server-side options.
 */
public class Config {
    /**
     * Shared builder. Java runs static initializers in textual order, so it exists before the
     * static block below runs, and each push/pop on it places the defines that follow into a named
     * section.
     */
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Assigned only at the end of the static block, because build() captures the options defined
     * on the builder up to that call.
     */
    public static final ModConfigSpec SPEC;

    // --- Environment Settings ---
    public static final ModConfigSpec.BooleanValue DISABLE_ALL_RADIATION;
    /**
     * This switch and the next are independent, so the spec allows both on or both off at once.
     */
    public static final ModConfigSpec.BooleanValue USE_BASE_RADIATION;
    public static final ModConfigSpec.BooleanValue USE_ZONED_RADIATION;
    public static final ModConfigSpec.LongValue RADIATION_START_TICKS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> DIMENSION_RADIATION_MAP;

    // --- Radiation & Block Absorption Settings ---
    public static final ModConfigSpec.DoubleValue LERP_SPEED;
    public static final ModConfigSpec.DoubleValue MAX_EXPOSURE_SUN;
    public static final ModConfigSpec.DoubleValue BASE_BACKGROUND;
    public static final ModConfigSpec.DoubleValue RAYCAST_MAX_DISTANCE;
    public static final ModConfigSpec.DoubleValue SAFE_EXPOSURE_THRESHOLD;
    public static final ModConfigSpec.DoubleValue RADIATION_STRENGTH;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLOCK_ABSORPTION_MAP;
    public static final ModConfigSpec.IntValue DEFAULT_SOLID_ABSORPTION;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> RADIATION_REMEDIES_MAP;

    // --- Suit Settings ---
    public static final ModConfigSpec.IntValue BASE_SUIT_MAX_DURABILITY;
    public static final ModConfigSpec.DoubleValue BASE_SUIT_SEAL_THRESHOLD;
    public static final ModConfigSpec.DoubleValue BASE_SUIT_MAX_HEAT;
    public static final ModConfigSpec.BooleanValue ENABLE_SUIT_OVERHEAT;
    public static final ModConfigSpec.BooleanValue ENABLE_SUIT_UPGRADES;
    public static final ModConfigSpec.IntValue SUIT_DURABILITY_UPGRADE_STEP;
    public static final ModConfigSpec.DoubleValue MIN_SUIT_SEAL_THRESHOLD;
    public static final ModConfigSpec.DoubleValue SUIT_HEAT_UPGRADE_STEP;
    public static final ModConfigSpec.BooleanValue REQUIRE_EXPERIENCE_FOR_UPGRADES;
    public static final ModConfigSpec.IntValue BASE_UPGRADE_EXPERIENCE_COST;
    public static final ModConfigSpec.BooleanValue ENABLE_SUIT_WEAR;
    public static final ModConfigSpec.IntValue MAX_SUIT_WEAR;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> REPAIR_TOOLS_MAP;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> COOLING_TOOLS_MAP;

    static {
        // Environment Settings
        BUILDER.push("environment_settings");
        // Listed first in its section; it is a separate switch from the two system toggles below.
        DISABLE_ALL_RADIATION = BUILDER
                .comment("Completely shut down all radiation systems")
                .define("disable_all_radiation", false);
        USE_BASE_RADIATION = BUILDER
                .comment("Use the base radiation system that works in interaction with the Sun")
                .define("use_base_radiation", true);
        USE_ZONED_RADIATION = BUILDER
                .comment("Use the zoned radiation system that works on designated areas")
                .define("use_zoned_radiation", false);
        // A LongValue so the range can reach Long.MAX_VALUE. The default 72000 is three
        // 24,000-tick days, or 3600 seconds (one real hour) at 20 ticks per second.
        RADIATION_START_TICKS = BUILDER
                .comment("Delay in dayTime ticks before radiation appears in the world (20 ticks = 1 sec, 24,000 = 1 in-game day).")
                .defineInRange("radiation_start_ticks", 72000L, 0, Long.MAX_VALUE);
        // A dimension id already contains one colon, so each default entry splits into three
        // pieces: namespace, path and multiplier. The validator only checks that a colon is
        // present.
        DIMENSION_RADIATION_MAP = BUILDER
                .comment("A map of radiation multipliers for dimensions without a day/night cycle. Format: 'dimension_id:multiplier'.")
                .defineListAllowEmpty("dimension_radiation_map",
                        List.of("minecraft:the_nether:2.4", "minecraft:the_end:2.7"),
                        obj -> obj instanceof String && ((String) obj).contains(":"));
        // Closes environment_settings; every push here is paired with a pop so the sections sit
        // side by side instead of nesting.
        BUILDER.pop();

        // Radiation Settings
        BUILDER.push("radiation_settings");
        // Kept between 0.01 and 1.0, so it is always a positive fraction no larger than one.
        LERP_SPEED = BUILDER
                .comment("Smooth transition speed for background radiation on the HUD")
                .defineInRange("lerp_speed", 0.25, 0.01, 1.0);
        // Noon peak, default 768. The background value below is the floor, so the defaults span 10
        // to 768.
        MAX_EXPOSURE_SUN = BUILDER
                .comment("Maximum daytime solar radiation exposure at noon")
                .defineInRange("max_exposure_sun", 768.0, 0.0, 10000.0);
        BASE_BACKGROUND = BUILDER
                .comment("Minimum background radiation level at night or when in shelter")
                .defineInRange("base_background", 10.0, 0.0, 1000.0);
        // The lower bound of 4 keeps the distance from being set to zero or near zero; the default
        // is 256.
        RAYCAST_MAX_DISTANCE = BUILDER
                .comment("Maximum raycast distance for detecting shelter and sky")
                .defineInRange("raycast_max_distance", 256.0, 4.0, 1024.0);
        // Default 120 lies between the 10 night floor and the 768 noon peak, so with defaults only
        // part of the daytime range exceeds it.
        SAFE_EXPOSURE_THRESHOLD = BUILDER
                .comment("Safe background exposure threshold (µR/h) at which dose accumulation is minimal")
                .defineInRange("safe_exposure_threshold", 120.0, 0.0, 10000.0);
        // The minimum of 0.01 keeps the multiplier strictly positive; the maximum is 10 and the
        // default is 3.
        RADIATION_STRENGTH = BUILDER
                .comment("Radiation power/multiplier for dose accumulation on the player")
                .defineInRange("radiation_strength", 3.0, 0.01, 10.0);
        // The format is an item id plus numbers. Because the id holds one colon, each default
        // entry splits into six pieces, for example namespace radiach, path indralin, then 100,
        // 15, 160 and 40. The validator only requires at least four pieces.
        RADIATION_REMEDIES_MAP = BUILDER
                .comment("List of items that reduce player radiation dose. Format: 'item_id:reduction_percentage:duration_seconds:cooldown_seconds:instant_cure_percentage'")
                .defineListAllowEmpty("radiation_remedies_map",
                        List.of("radiach:indralin:100:15:160:40", "radiach:cystamine:55:45:75:25", "radiach:riboxin:10:120:45:10"),
                        obj -> obj instanceof String && ((String) obj).split(":").length >= 4);
        // Closes radiation_settings before the absorption section opens.
        BUILDER.pop();

        // Block Absorption Settings
        BUILDER.push("block_absorption_settings");
        // Keys starting with '#' name a block tag, and other keys name a single block, as in
        // '#c:storage_blocks/lead:100' against 'minecraft:iron_block:100'. The validator only
        // checks for a colon, so the percentage range from the description is not enforced here.
        BLOCK_ABSORPTION_MAP = BUILDER
                .comment("A map of radiation absorption by blocks (in percentages from 0 to 100). Format: 'block_id_or_tag:percentage'.")
                .defineListAllowEmpty("block_absorption_map",
                        List.of(
                                // Foliage & plants
                                "#minecraft:leaves:3",
                                "#minecraft:saplings:0",
                                "#minecraft:flowers:0",
                                "#minecraft:crops:1",

                                // Liquids
                                "minecraft:water:3",

                                // Transparent blocks
                                "#c:glass_blocks:1",
                                "#c:glass_panes:0",

                                // Iron and precious metals
                                "minecraft:netherite_block:100",
                                "minecraft:iron_block:100",
                                "minecraft:gold_block:100",
                                "#minecraft:anvil:95",
                                "minecraft:raw_iron_block:85",
                                "minecraft:raw_gold_block:90",

                                // Others
                                "minecraft:bedrock:100",
                                "minecraft:reinforced_deepslate:100",

                                "minecraft:obsidian:90",
                                "minecraft:crying_obsidian:90",

                                // Near-absolute barriers (Lead / Tungsten / Steel)
                                "#c:storage_blocks/lead:100",
                                "#c:storage_blocks/tungsten:100",
                                "#c:storage_blocks/steel:95",

                                // Other storage blocks
                                "#c:storage_blocks/silver:85",
                                "#c:storage_blocks/bronze:80",
                                "#c:storage_blocks/brass:80",
                                "#c:storage_blocks/tin:70",
                                "#c:storage_blocks/aluminum:60",
                                "#c:storage_blocks/zinc:75",
                                "#c:storage_blocks/raw_zinc:65"
                        ),
                        obj -> obj instanceof String && ((String) obj).contains(":"));
        // Integer percentage held by the spec to 0..100, with a default of 50.
        DEFAULT_SOLID_ABSORPTION = BUILDER
                .comment("The percentage of radiation absorption for all other blocks that are not listed")
                .defineInRange("default_solid_absorption", 50, 0, 100);
        // Closes block_absorption_settings.
        BUILDER.pop();

        // Suit Settings
        BUILDER.push("suit_settings");
        // At least 1, so the base durability cannot be configured to zero.
        BASE_SUIT_MAX_DURABILITY = BUILDER
                .comment("Base maximum durability of the radiation suit")
                .defineInRange("base_suit_max_durability", 50, 1, 100000);
        // A percentage in 0..100, default 80. The minimum seal threshold further below is ranged
        // separately on the same scale.
        BASE_SUIT_SEAL_THRESHOLD = BUILDER
                .comment("Base safety seal threshold percentage below which radiation leaks in")
                .defineInRange("base_suit_seal_threshold", 80.0, 0.0, 100.0);
        // At least 1.0, so the base heat capacity is never zero.
        BASE_SUIT_MAX_HEAT = BUILDER
                .comment("Base maximum heat capacity of the radiation suit before overheating")
                .defineInRange("base_suit_max_heat", 100.0, 1.0, 100000.0);
        ENABLE_SUIT_OVERHEAT = BUILDER
                .comment("Enable suit durability loss from radiation exposure (overheat)")
                .define("enable_suit_overheat", true);
        // Per its description, this also gates opening the upgrade table, not only applying
        // upgrades.
        ENABLE_SUIT_UPGRADES = BUILDER
                .comment("Enable suit upgrading mechanics on the Suit Upgrade Table. When disabled, the table cannot be opened.")
                .define("enable_suit_upgrades", true);

        // Both this step and the heat step below have a floor of 1, so an upgrade level can never
        // add nothing.
        SUIT_DURABILITY_UPGRADE_STEP = BUILDER
                .comment("Durability increase per upgrade level")
                .defineInRange("suit_durability_upgrade_step", 10, 1, 10000);
        // Default 20, which is below the 80 base seal threshold.
        MIN_SUIT_SEAL_THRESHOLD = BUILDER
                .comment("Minimum reachable seal threshold percentage (maximum upgrade limit)")
                .defineInRange("min_suit_seal_threshold", 20.0, 0.0, 100.0);
        SUIT_HEAT_UPGRADE_STEP = BUILDER
                .comment("Max heat capacity increase per upgrade level")
                .defineInRange("suit_heat_upgrade_step", 40.0, 1.0, 10000.0);
        REQUIRE_EXPERIENCE_FOR_UPGRADES = BUILDER
                .comment("Whether upgrades on the Suit Upgrade Table require player experience points")
                .define("require_experience_for_upgrades", true);
        // May be 0, which makes the first upgrade level cost no experience; the default is 5.
        BASE_UPGRADE_EXPERIENCE_COST = BUILDER
                .comment("Base experience points required for the first level of an upgrade")
                .defineInRange("base_upgrade_experience_cost", 5, 0, 10000);
        ENABLE_SUIT_WEAR = BUILDER
                .comment("Enable suit wear mechanics that prevent repair/upgrade at max wear limit")
                .define("enable_suit_wear", true);
        // At least 1, so a wear limit of zero cannot be configured.
        MAX_SUIT_WEAR = BUILDER
                .comment("Maximum suit wear threshold. Reaching this disables repair and upgrade")
                .defineInRange("max_suit_wear", 1000, 1, 100000);
        // Each entry must split into exactly five pieces: namespace, path, repair percentage,
        // minimum wear and maximum wear. For example, 'radiach:electrical_tape:10:20:25' gives 10
        // percent repair with wear from 20 to 25. Any other piece count fails validation.
        REPAIR_TOOLS_MAP = BUILDER
                .comment("List of repair items and their stats. Format: 'item_id:repair_percentage:min_wear:max_wear'")
                .defineListAllowEmpty("repair_tools_map",
                        List.of("radiach:electrical_tape:10:20:25", "radiach:sewing_kit:20:10:15", "radiach:repair_kit:80:6:13"),
                        obj -> obj instanceof String && ((String) obj).split(":").length == 5);
        // Each entry must split into exactly three pieces: namespace, path and cooling percentage.
        // For example, 'radiach:coolant_cartridge:10' means 10 percent cooling.
        COOLING_TOOLS_MAP = BUILDER
                .comment("List of suit cooling items. Format: 'item_id:cooling_percentage'")
                .defineListAllowEmpty("cooling_tools_map",
                        List.of("radiach:cooling_pack:3", "radiach:coolant_cartridge:10"),
                        obj -> obj instanceof String && ((String) obj).split(":").length == 3);
        BUILDER.pop();

        // Runs after the last pop, so every section is closed before the spec is frozen.
        SPEC = BUILDER.build();
    }
}
