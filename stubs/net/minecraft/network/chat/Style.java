// Stand-in for Minecraft's Style (colour and strikethrough are what is kept).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, boolean strikethrough) {
    public static final Style EMPTY = new Style(null, false);

    public TextColor getColor() { return color; }

    public Style withColor(TextColor color) { return new Style(color, strikethrough); }

    /**
     * Drops bold, italic and other non-colour formats, which the game's Style keeps.
     */
    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.STRIKETHROUGH) return new Style(color, true);
        return format.getColor() != null ? withColor(TextColor.fromRgb(format.getColor())) : this;
    }
}
