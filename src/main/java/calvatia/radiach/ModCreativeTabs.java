/*
 * Registers the mod's one creative tab, with a translated title, the suit as its icon, and the
 * mod's items in a fixed order. Items are fetched through their holders' get() calls inside
 * lambdas. They therefore resolve when the tab contents are built, after the item and block
 * registers have run, rather than when this class loads.
 */
package calvatia.radiach;

import calvatia.radiach.block.ModBlocks;
import calvatia.radiach.item.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, Main.MODID);

    /**
     * Registered under the id 'radiach' in the mod namespace. The icon supplier builds a default
     * suit stack on demand instead of holding one from class load.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> RADIACH = CREATIVE_MODE_TABS.register("radiach",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.radiach"))
                    .icon(() -> ModItems.SUIT.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // The order of accept calls is the order players see in the tab: manager
                        // tool, upgrade table and suit first, then repair and cooling items,
                        // medicines, and the upgrade tiers 1 to 4 grouped by kind.
                        output.accept(ModItems.ZONED_RADIATION_MANAGER.get());
                        output.accept(ModBlocks.SUIT_UPGRADE_TABLE_ITEM.get());
                        output.accept(ModItems.SUIT.get());

                        // suit repair and cooling items
                        output.accept(ModItems.ELECTRICAL_TAPE.get());
                        output.accept(ModItems.SEWING_KIT.get());
                        output.accept(ModItems.REPAIR_KIT.get());
                        output.accept(ModItems.COOLING_PACK.get());
                        output.accept(ModItems.COOLANT_CARTRIDGE.get());

                        // Medicine items. Their default remedy entries in Config's
                        // radiation_remedies_map use matching names, with a reduction percentage
                        // and timings for each.
                        output.accept(ModItems.INDRALIN.get());
                        output.accept(ModItems.CYSTAMINE.get());
                        output.accept(ModItems.RIBOXIN.get());
                        output.accept(ModItems.WEAR_REPAIR_KIT.get());

                        // upgrade components
                        output.accept(ModItems.DURABILITY_UPGRADE_1.get());
                        output.accept(ModItems.DURABILITY_UPGRADE_2.get());
                        output.accept(ModItems.DURABILITY_UPGRADE_3.get());
                        output.accept(ModItems.DURABILITY_UPGRADE_4.get());

                        output.accept(ModItems.SEAL_UPGRADE_1.get());
                        output.accept(ModItems.SEAL_UPGRADE_2.get());
                        output.accept(ModItems.SEAL_UPGRADE_3.get());
                        output.accept(ModItems.SEAL_UPGRADE_4.get());

                        output.accept(ModItems.HEAT_UPGRADE_1.get());
                        output.accept(ModItems.HEAT_UPGRADE_2.get());
                        output.accept(ModItems.HEAT_UPGRADE_3.get());
                        output.accept(ModItems.HEAT_UPGRADE_4.get());
                    }
            ).build());
}
