// Stand-in loader code: the client registration events the game fires on the mod bus.
package standin;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public final class ClientLoader {
    private ClientLoader() {}

    /** Player renderer layers, item colours, menu screens and HUD layers (a repeated load starts from the vanilla layers). */
    public static void fireClientRegistration(IEventBus modBus) {
        Minecraft mc = Minecraft.getInstance();
        modBus.post(new EntityRenderersEvent.AddLayers(mc.getEntityRenderDispatcher().getSkinMap()));
        modBus.post(new RegisterColorHandlersEvent.Item(mc.getItemColors()));
        modBus.post(new RegisterMenuScreensEvent());
        mc.gui.layerManager.layers.removeIf(layer -> !layer.name().getNamespace().equals("minecraft"));
        modBus.post(new RegisterGuiLayersEvent(mc.gui.layerManager.layers));
    }
}
