/*
 * Mod entry point. The constructor runs once at load with the mod event bus and container. It
 * attaches each deferred register to the bus so its entries get registered, registers the server
 * config under its own file name, and hooks a common-setup listener. That listener makes the
 * radiation suit washable in a water cauldron by reusing vanilla's dyed-item interaction.
 */
package calvatia.radiach;

import calvatia.radiach.block.ModBlocks;
import calvatia.radiach.block.entity.ModBlockEntities;
import calvatia.radiach.client.gui.ModMenuTypes;
import calvatia.radiach.component.ModDataComponents;
import calvatia.radiach.item.ModItems;
import calvatia.radiach.sound.ModSounds;

import com.mojang.logging.LogUtils;

import net.minecraft.core.cauldron.CauldronInteraction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

@Mod(Main.MODID)
public class Main {
    public static final String MODID = "radiach";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Main(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModDataComponents.DATA_COMPONENT_TYPES.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITY_TYPES.register(modEventBus);
        ModMenuTypes.MENU_TYPES.register(modEventBus);

        // As a SERVER config, the values are loaded per world on the server side rather than once
        // per game install.
        modContainer.registerConfig(ModConfig.Type.SERVER, Config.SPEC, "radiach-server.toml");

        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the map edit to the main thread, since setup listeners can run in
        // parallel and the cauldron map is shared global state. DYED_ITEM is the vanilla
        // interaction that strips dye colour from a dyed item.
        event.enqueueWork(() -> CauldronInteraction.WATER.map().put(ModItems.SUIT.get(), CauldronInteraction.DYED_ITEM));
    }
}
