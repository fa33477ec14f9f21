// Stand-in for Minecraft's MultiPlayerGameMode: the client's side of the player's interactions.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public GameType getPlayerMode() { return minecraft.player.gameMode(); }

    /** The button click reaches the server player's open menu, as the game's packet does; a change is synced back. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer player = standin.Integrated.serverPlayer;
        AbstractContainerMenu menu = player == null ? null : player.containerMenu;
        if (menu == null || menu.containerId != containerId || player.isSpectator() || !menu.stillValid(player)) return;
        if (menu.clickMenuButton(player, buttonId)) menu.broadcastChanges();
    }
}
