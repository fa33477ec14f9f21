// Stand-in for Minecraft's ChatFormatting (the § codes).
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only a subset of the game's formatting codes exists in this stub.
     */
    GRAY('7', 0xAAAAAA), GOLD('6', 0xFFAA00), RED('c', 0xFF5555), GREEN('a', 0x55FF55), WHITE('f', 0xFFFFFF),
    STRIKETHROUGH('m', null), RESET('r', null);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    public Integer getColor() { return color; }

    @Override public String toString() { return "\u00a7" + code; }
}
