/*
 * Block entity for the suit upgrade table that acts as its menu provider. It supplies a translated
 * title and opens a SuitUpgradeTableMenu bound to the table's level and position.
 */
package calvatia.radiach.block.entity;

import calvatia.radiach.client.gui.SuitUpgradeTableMenu;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SuitUpgradeTableBlockEntity extends BlockEntity implements MenuProvider {
    public SuitUpgradeTableBlockEntity(BlockPos pos, BlockState state) {
        // The type is read from the registry holder, so these entities can only be built after
        // block entity types are registered.
        super(ModBlockEntities.SUIT_UPGRADE_TABLE_BE.get(), pos, state);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.radiach.suit_upgrade_table");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // ContainerLevelAccess.create passes this entity's level and position into the menu. The
        // player argument is not forwarded.
        return new SuitUpgradeTableMenu(containerId, playerInventory, ContainerLevelAccess.create(level, worldPosition));
    }
}
