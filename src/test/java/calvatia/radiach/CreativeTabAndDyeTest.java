/*
 * Checks the mod's creative tab and the dyeable suit. Helpers build a dyed suit, collect the
 * distinct vertex colours drawn with one suit texture, and run the water cauldron's suit
 * interaction from the test player's hand. The tests check tab order and names, item and worn-suit
 * tinting, and washing.
 */
package calvatia.radiach;

import static org.junit.jupiter.api.Assertions.*;

import calvatia.radiach.block.ModBlocks;
import calvatia.radiach.item.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Integrated;

class CreativeTabAndDyeTest {
    static ItemStack dyed() {
        ItemStack s = new ItemStack(ModItems.SUIT.get());
        // The dye colour is given without alpha; the tint checks below expect it back with alpha
        // FF, as 0xFF3366CC.
        s.set(DataComponents.DYED_COLOR, new DyedItemColor(0x3366CC, true));
        return s;
    }

    static List<Integer> colours(MultiBufferSource.BufferSource b, String tex) {
        // Looks up the vertices drawn with the cutout render type of textures/suit/<tex>.png and
        // keeps each colour once, so a single tint gives a one-element list.
        return b.vertices.get(RenderType.entityCutoutNoCull(ResourceLocation.fromNamespaceAndPath("radiach", "textures/suit/" + tex + ".png")))
                .stream().map(v -> v.color()).distinct().toList();
    }

    static ItemInteractionResult wash(ItemStack s) {
        var p = TestGame.player;
        p.setItemInHand(InteractionHand.MAIN_HAND, s);
        // The suit's entry in the water cauldron's interaction map is used; Map.get gives null
        // when none is registered, and the call then throws.
        return CauldronInteraction.WATER.map().get(ModItems.SUIT.get())
                .interact(Blocks.WATER_CAULDRON.defaultBlockState(), p.level(), BlockPos.ZERO, p, InteractionHand.MAIN_HAND, s);
    }

    @Test
    void tabListsEveryItemOnceInOrder() {
        CreativeModeTab tab = ModCreativeTabs.RADIACH.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        // The expected string is the whole tab in display order, with item paths joined by single
        // spaces, so any missing, extra, repeated or reordered entry fails.
        assertEquals("zoned_radiation_manager suit_upgrade_table suit electrical_tape sewing_kit repair_kit cooling_pack coolant_cartridge indralin cystamine riboxin wear_repair_kit"
                + " durability_upgrade_1 durability_upgrade_2 durability_upgrade_3 durability_upgrade_4 seal_upgrade_1 seal_upgrade_2 seal_upgrade_3 seal_upgrade_4"
                + " heat_upgrade_1 heat_upgrade_2 heat_upgrade_3 heat_upgrade_4",
                tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).collect(Collectors.joining(" ")));
        assertEquals("Suit Upgrade Table", Component.translatable(ModBlocks.SUIT_UPGRADE_TABLE_ITEM.get().getDescriptionId()).getString());
        // An item without a translation shows its raw key, which begins with item., so this
        // catches any untranslated tab entry.
        assertTrue(tab.getDisplayItems().stream().noneMatch(s -> Component.translatable(s.getItem().getDescriptionId()).getString().startsWith("item.")));
    }

    @Test
    void dyedSuitIsTintedAndWashedOff() {
        TestGame.start();
        var colors = Minecraft.getInstance().getItemColors();
        assertEquals(0xFF3366CC, colors.getColor(dyed(), 0));
        // Only tint layer 0 takes the dye; layer 1, and layer 0 of an undyed suit, come back
        // white.
        assertEquals(0xFFFFFFFF, colors.getColor(dyed(), 1));
        assertEquals(0xFFFFFFFF, colors.getColor(new ItemStack(ModItems.SUIT.get()), 0));

        TestGame.wearSuit(Integrated.clientPlayer, null).set(DataComponents.DYED_COLOR, new DyedItemColor(0x3366CC, true));
        var buffers = new MultiBufferSource.BufferSource();
        // Renders the client player in the dyed suit into a fresh buffer source, so only this
        // draw's vertices are counted.
        Minecraft.getInstance().getEntityRenderDispatcher().render(Integrated.clientPlayer, 0, 0, 0, 0, 0, new PoseStack(), buffers, 0xF000F0);
        assertEquals(List.of(0xFF3366CC), colours(buffers, "suit_color"));
        assertEquals(List.of(0xFFFFFFFF), colours(buffers, "suit_base"));

        // Washing a dyed suit consumes the interaction and strips the colour, while an undyed suit
        // passes on to the cauldron's default handling.
        assertEquals(ItemInteractionResult.CONSUME, wash(dyed()));
        assertFalse(TestGame.player.getMainHandItem().has(DataComponents.DYED_COLOR));
        assertEquals(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION, wash(new ItemStack(ModItems.SUIT.get())));
    }
}
