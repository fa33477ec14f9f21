// Stand-in for NeoForge's RegisterGuiLayersEvent: mods place their HUD layers among the vanilla ones.
package net.neoforged.neoforge.client.event;

import java.util.List;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.GuiLayerManager;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final List<GuiLayerManager.NamedLayer> layers;

    public RegisterGuiLayersEvent(List<GuiLayerManager.NamedLayer> layers) {
        this.layers = layers;
    }

    /** Inserts the layer right above {@code other}: a later layer above the same one goes beneath the earlier. */
    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        int index = -1;
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).name().equals(id)) throw new IllegalArgumentException("Layer already registered: " + id);
            if (layers.get(i).name().equals(other)) index = i;
        }
        if (index < 0) throw new IllegalArgumentException("Attempted to order against an unregistered layer: " + other);
        layers.add(index + 1, new GuiLayerManager.NamedLayer(id, layer));
    }
}
