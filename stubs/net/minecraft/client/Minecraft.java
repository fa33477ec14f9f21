// Stand-in for Minecraft's Minecraft: the client of the integrated game (nothing is rendered or heard).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import javax.annotation.Nullable;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    @Nullable public LocalPlayer player;
    @Nullable public ClientLevel level;
    @Nullable public Screen screen;
    @Nullable public MultiPlayerGameMode gameMode;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui;
    private final SoundManager soundManager = new SoundManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Window window = new Window();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ItemColors itemColors = new ItemColors();

    private Minecraft() {
        gui = new Gui(this);
    }

    public static synchronized Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public SoundManager getSoundManager() { return soundManager; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public Window getWindow() { return window; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public ItemColors getItemColors() { return itemColors; }

    /** Closes the open screen (removed) and opens the new one sized to the scaled window; null leaves no screen. */
    public void setScreen(@Nullable Screen newScreen) {
        Screen old = screen;
        if (old != null && newScreen != old) old.removed();
        // A null screen stays null in this stub, while the game opens the title screen when there
        // is no level and the death screen for a dead player.
        screen = newScreen;
        if (newScreen != null) newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** One client tick: ClientTickEvent.Pre, the screen, the sounds, ClientTickEvent.Post. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (screen != null) screen.tick();
        // Sounds tick as if never paused here; the game passes its pause state.
        soundManager.tick(false);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
