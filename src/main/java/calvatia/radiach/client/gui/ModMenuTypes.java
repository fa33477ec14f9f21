/*
 * Registers one menu type, the suit upgrade table, in the "radiach" namespace. On the client, its
 * factory rebuilds the menu from the data the server sent. It reads a block position and pairs it
 * with the client player's level in a ContainerLevelAccess, so the menu is bound to that block.
 */
package calvatia.radiach.client.gui;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(Registries.MENU, "radiach");

    public static final DeferredHolder<MenuType<?>, MenuType<SuitUpgradeTableMenu>> SUIT_UPGRADE_TABLE_MENU = MENU_TYPES.register("suit_upgrade_table",
            () -> IMenuTypeExtension.create((windowId, inv, data) -> {
                // The position must be the first value in the buffer. The side that opens the menu
                // has to write it there, or the read here gets the wrong bytes.
                BlockPos pos = data.readBlockPos();
                Level world = inv.player.level();
                return new SuitUpgradeTableMenu(windowId, inv, ContainerLevelAccess.create(world, pos));
            }));
}
