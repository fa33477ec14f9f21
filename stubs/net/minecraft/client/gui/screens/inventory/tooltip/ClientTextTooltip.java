// Stand-in for Minecraft's ClientTextTooltip: a text line of a tooltip, 10 px high.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class ClientTextTooltip implements ClientTooltipComponent {
    private final Component text;

    public ClientTextTooltip(Component text) {
        this.text = text;
    }

    @Override public int getHeight() { return 10; }

    @Override public int getWidth(Font font) { return font.width(text.getString()); }
}
