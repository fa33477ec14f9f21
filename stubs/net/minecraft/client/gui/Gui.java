// Stand-in for Minecraft's Gui: the HUD, drawn as NeoForge's ordered GUI layers.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.gui.GuiLayerManager;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class Gui {
    public final GuiLayerManager layerManager = new GuiLayerManager();

    public Gui(Minecraft minecraft) {
        // The vanilla layers, in the game's order; the stand-in draws nothing for them.
        layerManager.add(VanillaGuiLayers.CAMERA_OVERLAYS, (g, d) -> {})
                .add(VanillaGuiLayers.HOTBAR, (g, d) -> {})
                .add(VanillaGuiLayers.PLAYER_HEALTH, (g, d) -> {});
    }

    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        layerManager.render(guiGraphics, deltaTracker);
    }
}
