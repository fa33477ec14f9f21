// Stand-in for Minecraft's ServerPlayer: opens menus and keeps the client's copy of them in sync.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import standin.Connection;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    /** The local client, when one is joined. */
    @Nullable public Connection connection;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        // Gives an empty result without any message, while the game first shows a spectator a
        // can't-open message.
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buf);
        if (connection != null) connection.openScreen(menu.getType(), menu.containerId, provider.getDisplayName(), buf);
        containerMenu = menu;
        menu.setSynchronizer(new ContainerSynchronizer() {
            @Override public void sendSlotChange(AbstractContainerMenu m, int slot, ItemStack stack) {
                if (connection != null) connection.setSlot(m.containerId, slot, stack);
            }

            @Override public void sendDataChange(AbstractContainerMenu m, int id, int value) {
                if (connection != null) connection.setData(m.containerId, id, value);
            }
        });
        return OptionalInt.of(menu.containerId);
    }

    @Override
    public void closeContainer() {
        super.closeContainer();
        if (connection != null) connection.closeScreen();
    }

    @Override
    public void tick() {
        super.tick();
        if (containerMenu != null) containerMenu.broadcastChanges();
    }
}
