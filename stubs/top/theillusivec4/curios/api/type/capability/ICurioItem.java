// Stand-in for Curios' ICurioItem (its defaults).
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

/**
 * Keeps only two of Curios' defaults.
 */
public interface ICurioItem {
    default boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) { return false; }

    default boolean canEquip(SlotContext slotContext, ItemStack stack) { return true; }
}
