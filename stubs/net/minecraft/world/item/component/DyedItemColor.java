// Stand-in for Minecraft's DyedItemColor component.
package net.minecraft.world.item.component;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public record DyedItemColor(int rgb, boolean showInTooltip) {
    public static int getOrDefault(ItemStack stack, int defaultColor) {
        DyedItemColor color = stack.get(DataComponents.DYED_COLOR);
        return color != null ? 0xFF000000 | color.rgb() & 0xFFFFFF : defaultColor;
    }
}
