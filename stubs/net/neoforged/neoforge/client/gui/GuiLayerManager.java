// Stand-in for NeoForge's GuiLayerManager: the HUD layers in drawing order.
package net.neoforged.neoforge.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GuiLayerManager {
    public final List<NamedLayer> layers = new ArrayList<>();

    public GuiLayerManager add(ResourceLocation name, LayeredDraw.Layer layer) {
        layers.add(new NamedLayer(name, layer));
        return this;
    }

    /** RenderGuiEvent.Pre, every layer bottom to top, RenderGuiEvent.Post. */
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(guiGraphics, deltaTracker));
        // Unlike NeoForge, this ignores a cancelled Pre and posts no per-layer RenderGuiLayerEvent
        // around each layer.
        for (NamedLayer layer : List.copyOf(layers)) layer.layer().render(guiGraphics, deltaTracker);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(guiGraphics, deltaTracker));
    }

    public record NamedLayer(ResourceLocation name, LayeredDraw.Layer layer) {}
}
