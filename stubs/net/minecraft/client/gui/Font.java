// Stand-in for Minecraft's Font: text width as the default font lays it out (6 px per glyph, § codes take none).
package net.minecraft.client.gui;

public class Font {
    private static final int GLYPH_ADVANCE = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        int glyphs = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') i++;
            else glyphs++;
        }
        return glyphs * GLYPH_ADVANCE;
    }
}
