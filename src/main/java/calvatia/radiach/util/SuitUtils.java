/*
 * Finds the first suit item in the player's Curios inventory and returns its stack, or
 * ItemStack.EMPTY when the player is null, has no Curios inventory or wears no suit. On the server
 * side only, a suit without usable SuitData is given starting values built from the config base
 * settings, so server callers can read the component right after this call. On the client the
 * stack comes back unchanged and may still lack SuitData.
 */
package calvatia.radiach.util;

import calvatia.radiach.Config;
import calvatia.radiach.component.ModDataComponents;
import calvatia.radiach.component.SuitData;
import calvatia.radiach.item.ModItems;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;

public class SuitUtils {

    public static ItemStack getEquippedSuit(Player player) {
        if (player == null) return ItemStack.EMPTY;
        return CuriosApi.getCuriosInventory(player)
                .flatMap(inv -> inv.findFirstCurio(ModItems.SUIT.get()))
                .map(slotResult -> {
                    ItemStack suit = slotResult.stack();
                    if (!player.level().isClientSide()) {
                        SuitData data = suit.get(ModDataComponents.SUIT_DATA.get());
                        // A stored max durability of zero or less counts as uninitialized, and the
                        // whole component is replaced, dropping any other values it held.
                        if (data == null || data.maxDurability() <= 0) {
                            int baseMax = Config.BASE_SUIT_MAX_DURABILITY.get();
                            float baseThreshold = Config.BASE_SUIT_SEAL_THRESHOLD.get().floatValue();
                            float baseMaxHeat = Config.BASE_SUIT_MAX_HEAT.get().floatValue();
                            // Начальные данные костюма из базовых значений конфига, включая maxHeat
                            SuitData initialData = new SuitData(baseMax, baseMax, 100.0f, baseThreshold, 0, 0.0f, baseMaxHeat);
                            // This write changes the equipped stack itself, so the first call for
                            // a fresh suit has a side effect.
                            suit.set(ModDataComponents.SUIT_DATA.get(), initialData);
                        }
                    }
                    return suit;
                })
                .orElse(ItemStack.EMPTY);
    }
}
