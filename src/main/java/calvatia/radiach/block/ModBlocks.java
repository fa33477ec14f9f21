/*
 * Registers the suit upgrade table block under the "radiach" namespace, together with a matching
 * block item in the shared item register, so the table can be placed and held.
 */
package calvatia.radiach.block;

import calvatia.radiach.item.ModItems;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("radiach");

    public static final DeferredBlock<SuitUpgradeTableBlock> SUIT_UPGRADE_TABLE = BLOCKS.register("suit_upgrade_table",
            () -> new SuitUpgradeTableBlock(BlockBehaviour.Properties.of().strength(2.0F, 3.0F).sound(SoundType.WOOD)));

    /**
     * The supplier calls SUIT_UPGRADE_TABLE.get(), so it can only run once the block has been
     * registered. The item reuses the block's id "suit_upgrade_table".
     */
    public static final DeferredItem<BlockItem> SUIT_UPGRADE_TABLE_ITEM = ModItems.ITEMS.register("suit_upgrade_table",
            () -> new BlockItem(SUIT_UPGRADE_TABLE.get(), new Item.Properties()));
}
