// Stand-in for Minecraft's ItemColors: the registered item tints.
package net.minecraft.client.color.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ItemColors {
    private final Map<Item, ItemColor> colors = new HashMap<>();

    /** The tint of a layer as ARGB; -1 (untinted) for an item with no registered colour. */
    public int getColor(ItemStack stack, int tintIndex) {
        ItemColor color = stack.isEmpty() ? null : colors.get(stack.getItem());
        return color == null ? -1 : color.getColor(stack, tintIndex);
    }

    public void register(ItemColor itemColor, ItemLike... items) {
        for (ItemLike item : items) colors.put(item.asItem(), itemColor);
    }
}
