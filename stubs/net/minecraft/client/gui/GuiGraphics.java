// Stand-in for Minecraft's GuiGraphics: records what is drawn (blits, fills, text, tooltips) for callers to read back.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GuiGraphics {
    private static final Map<ResourceLocation, Boolean> TEXTURE_PRESENT = new ConcurrentHashMap<>();
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private float red = 1, green = 1, blue = 1, alpha = 1;
    private ItemStack tooltipStack = ItemStack.EMPTY;
    public final List<Blit> blits = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    public final List<Tooltip> tooltips = new ArrayList<>();

    /** A textured quad; the colour is the shader colour set at the time; missing when no assets/&lt;ns&gt;/&lt;path&gt; exists. */
    public record Blit(ResourceLocation texture, int x, int y, int blitOffset, float u, float v, int width, int height,
                       int textureWidth, int textureHeight, float red, float green, float blue, float alpha, boolean missing) {}

    public record Fill(int minX, int minY, int maxX, int maxY, int color) {}

    /** Text as given (§ codes kept) at its left edge. */
    public record Text(String text, int x, int y, int color, boolean dropShadow) {}

    /** A tooltip box's lines at the position it was asked for; stack is empty for plain lines. */
    public record Tooltip(ItemStack stack, List<String> lines, int x, int y) {}

    /** The game's constructor; the stand-in records instead of filling the buffers. */
    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
    }

    public int guiWidth() { return minecraft.getWindow().getGuiScaledWidth(); }
    public int guiHeight() { return minecraft.getWindow().getGuiScaledHeight(); }
    public PoseStack pose() { return pose; }

    public void setColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        fills.add(new Fill(Math.min(minX, maxX), Math.min(minY, maxY), Math.max(minX, maxX), Math.max(minY, maxY), color));
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, int blitOffset, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
        boolean present = TEXTURE_PRESENT.computeIfAbsent(atlasLocation, t ->
                GuiGraphics.class.getClassLoader().getResource("assets/" + t.getNamespace() + "/" + t.getPath()) != null);
        blits.add(new Blit(atlasLocation, x, y, blitOffset, uOffset, vOffset, width, height, textureWidth, textureHeight, red, green, blue, alpha, !present));
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
        blit(atlasLocation, x, y, 0, uOffset, vOffset, width, height, textureWidth, textureHeight);
    }

    /** Returns the x where the text ends, as the game does. */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(new Text(text, x, y, color, dropShadow));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    /** An item's tooltip (its name); while it is drawn, nested tooltips belong to the same stack, as in the game. */
    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        tooltipStack = stack;
        try {
            renderTooltipInternal(font, List.of(Component.translatable(stack.getItem().getDescriptionId())), mouseX, mouseY);
        } finally {
            tooltipStack = ItemStack.EMPTY;
        }
    }

    public void renderComponentTooltip(Font font, List<? extends Component> tooltips, int mouseX, int mouseY) {
        renderTooltipInternal(font, tooltips, mouseX, mouseY);
    }

    /** Posts RenderTooltipEvent.Pre; unless it is cancelled, the tooltip is recorded. */
    private void renderTooltipInternal(Font font, List<? extends Component> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;
        List<ClientTooltipComponent> components = new ArrayList<>();
        for (Component line : lines) components.add(new ClientTextTooltip(line));
        RenderTooltipEvent.Pre event = NeoForge.EVENT_BUS.post(new RenderTooltipEvent.Pre(tooltipStack, this, mouseX, mouseY, guiWidth(), guiHeight(), font, components));
        if (event.isCanceled()) return;
        tooltips.add(new Tooltip(tooltipStack, lines.stream().map(Component::getString).toList(), event.getX(), event.getY()));
    }
}
