// Stand-in loader code: one integrated single-player game, its server side and its local client.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * Sets up both sides of a single-player world. LocalConnection calls into the client directly on
 * the calling thread, unlike the game, which sends packets that the client handles later, so a
 * screen the server opens is already showing when the call returns.
 */
public final class Integrated {
    public static ServerLevel serverLevel;
    public static ServerPlayer serverPlayer;
    public static ClientLevel clientLevel;
    public static LocalPlayer clientPlayer;

    private Integrated() {}

    /** A server level with player "Dev", the client's copy of both, joined through a local connection. */
    public static void start(ResourceKey<Level> dimension, Holder<Biome> biome) {
        serverLevel = new ServerLevel(dimension, biome);
        serverPlayer = new ServerPlayer(serverLevel, "Dev");
        serverLevel.addFreshEntity(serverPlayer);
        clientLevel = new ClientLevel(dimension, biome);
        clientPlayer = new LocalPlayer(clientLevel, "Dev");
        clientLevel.addFreshEntity(clientPlayer);
        Minecraft mc = Minecraft.getInstance();
        mc.level = clientLevel;
        mc.player = clientPlayer;
        mc.gameMode = new MultiPlayerGameMode(mc);
        serverPlayer.connection = new LocalConnection();
    }

    /** Leaves the game: no screen, player, level or game mode on the client. */
    public static void stop() {
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(null);
        mc.player = null;
        mc.level = null;
        mc.gameMode = null;
        serverLevel = null;
        serverPlayer = null;
        clientLevel = null;
        clientPlayer = null;
    }

    /** What the server sends reaches the local client's player and screen. */
    private static final class LocalConnection implements Connection {
        @Override
        public void openScreen(MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
            open(type, containerId, title, extraData);
        }

        private static <T extends AbstractContainerMenu> void open(MenuType<T> type, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
            MenuScreens.getScreenFactory(type).ifPresent(factory -> {
                T menu = type.create(containerId, clientPlayer.getInventory(), extraData);
                Screen screen = factory.create(menu, clientPlayer.getInventory(), title);
                clientPlayer.containerMenu = menu;
                Minecraft.getInstance().setScreen(screen);
            });
        }

        @Override
        public void setSlot(int containerId, int slot, ItemStack stack) {
            AbstractContainerMenu menu = clientPlayer.containerMenu;
            // The state id is always 0 here, where the game passes the id that the packet carries.
            if (menu != null && menu.containerId == containerId) menu.setItem(slot, 0, stack);
        }

        @Override
        public void setData(int containerId, int id, int value) {
            AbstractContainerMenu menu = clientPlayer.containerMenu;
            if (menu != null && menu.containerId == containerId) menu.setData(id, value);
        }

        @Override
        public void closeScreen() {
            clientPlayer.containerMenu = null;
            Minecraft.getInstance().setScreen(null);
        }
    }
}
