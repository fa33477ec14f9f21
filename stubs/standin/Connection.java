// Stand-in loader code: what the server sends the local client (the integrated game has no socket).
package standin;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public interface Connection {
    void openScreen(MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf extraData);

    void setSlot(int containerId, int slot, ItemStack stack);

    void setData(int containerId, int id, int value);

    void closeScreen();
}
