/*
 * Checks that loading the mod fills every registry and hook, and that the server config file is
 * written, read back and corrected. ids lists one registry's radiach paths sorted and
 * space-joined, so each assertion compares the complete set. The config test loads into a
 * temporary directory, edits the file and loads it again.
 */
package calvatia.radiach;

import static org.junit.jupiter.api.Assertions.*;

import calvatia.radiach.block.ModBlocks;
import calvatia.radiach.item.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConfigLoader;

class LoadingTest {
    private static String ids(Registry<?> registry) {
        // Sorting makes the comparison independent of registration order.
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("radiach")).map(ResourceLocation::getPath).sorted().collect(Collectors.joining(" "));
    }

    @Test
    void loadFillsEveryRegisterAndHook() {
        TestGame.start();
        assertEquals("coolant_cartridge cooling_pack cystamine durability_upgrade_1 durability_upgrade_2 durability_upgrade_3 durability_upgrade_4 electrical_tape heat_upgrade_1 heat_upgrade_2 heat_upgrade_3 heat_upgrade_4 indralin repair_kit riboxin seal_upgrade_1 seal_upgrade_2 seal_upgrade_3 seal_upgrade_4 sewing_kit suit suit_upgrade_table wear_repair_kit zoned_radiation_manager", ids(BuiltInRegistries.ITEM));
        assertEquals("suit_upgrade_table", ids(BuiltInRegistries.BLOCK));
        assertEquals("suit_upgrade_table", ids(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals("suit_upgrade_table", ids(BuiltInRegistries.MENU));
        assertEquals("rad_0 rad_1 rad_2 rad_3 rad_4 rad_5", ids(BuiltInRegistries.SOUND_EVENT));
        assertEquals("antirad_effect exposure radiation zones", ids(NeoForgeRegistries.ATTACHMENT_TYPES));
        assertEquals("suit_data", ids(BuiltInRegistries.DATA_COMPONENT_TYPE));
        assertEquals("radiach", ids(BuiltInRegistries.CREATIVE_MODE_TAB));
        // Lookups by id must return the very objects the mod's holders give.
        assertSame(BuiltInRegistries.ITEM.get(ResourceLocation.parse("radiach:suit")), ModItems.SUIT.get());
        assertSame(BuiltInRegistries.BLOCK.get(ResourceLocation.parse("radiach:suit_upgrade_table")), ModBlocks.SUIT_UPGRADE_TABLE_ITEM.get().getBlock());
        // The suit must use the vanilla dyed-item cauldron behaviour, which the wash test relies
        // on.
        assertSame(CauldronInteraction.DYED_ITEM, CauldronInteraction.WATER.map().get(ModItems.SUIT.get()));
        assertTrue(PayloadRegistrar.TO_SERVER.keySet().containsAll(Set.of(ResourceLocation.parse("radiach:delete_zone"), ResourceLocation.parse("radiach:update_zone_radiation"))));
        // The mod adds exactly these four GUI layers; the set check ignores their order.
        assertEquals(Set.of("radiation_red_overlay", "glass_break_overlay", "heat_slider_overlay", "warning_overlay"), Minecraft.getInstance().gui.layerManager.layers.stream()
                .map(l -> l.name()).filter(n -> n.getNamespace().equals("radiach")).map(ResourceLocation::getPath).collect(Collectors.toSet()));
    }

    @Test
    void serverConfigWrittenReadAndCorrected(@TempDir Path dir) throws Exception {
        TestGame.start();
        ConfigLoader.loadServerConfigs(TestGame.MOD.container(), dir);
        Path file = dir.resolve("radiach-server.toml");
        String text = Files.readString(file);
        // Counts one-tab-indented key = value lines, so adding or dropping a setting changes the
        // expected 28.
        assertEquals(28, text.lines().filter(l -> l.matches("\t\\w+ = .+")).count());
        assertTrue(text.contains("radiation_start_ticks = 72000") && text.contains("base_background = 10.0") && text.contains("enable_suit_upgrades = true"));
        // One edit is valid and the rest are not: lerp_speed and max_suit_wear out of range, a
        // cooling list entry without namespace or value, and a word where a number is expected.
        Files.writeString(file, text.replace("base_background = 10.0", "base_background = 5.0").replace("lerp_speed = 0.25", "lerp_speed = 5.0")
                .replace("max_suit_wear = 1000", "max_suit_wear = 0").replace("\"radiach:electrical_tape", "\"electrical_tape")
                .replace("\"radiach:cooling_pack:3\", \"radiach:coolant_cartridge:10\"", "\"cooling_pack\"").replace("radiation_start_ticks = 72000", "radiation_start_ticks = \"soon\""));
        ConfigLoader.loadServerConfigs(TestGame.MOD.container(), dir);
        assertEquals(5.0, Config.BASE_BACKGROUND.get());
        // The out-of-range numbers come back as 1.0 and 1, the cooling list and the word fall back
        // to their defaults, and the corrected lerp_speed is written back into the file.
        assertEquals(1.0, Config.LERP_SPEED.get());
        assertEquals(1, Config.MAX_SUIT_WEAR.get());
        assertEquals(List.of("radiach:sewing_kit:20:10:15", "radiach:repair_kit:80:6:13"), Config.REPAIR_TOOLS_MAP.get());
        assertEquals(List.of("radiach:cooling_pack:3", "radiach:coolant_cartridge:10"), Config.COOLING_TOOLS_MAP.get());
        assertEquals(72000L, Config.RADIATION_START_TICKS.get());
        assertTrue(Files.readString(file).contains("lerp_speed = 1.0"));
        TestGame.level.setDayTime(TestGame.NOON + 12000);
        TestGame.tick(1);
        assertEquals(5.0, TestGame.player.getData(ModAttachments.EXPOSURE)); // the edited background, reached at lerp speed 1
        TestGame.reloadConfig();
    }
}
