/*
 * Registers the block entity type for the suit upgrade table under "radiach". It binds the
 * SuitUpgradeTableBlockEntity constructor to the table block.
 */
package calvatia.radiach.block.entity;

import calvatia.radiach.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "radiach");

    /**
     * The type is valid only on the block passed to Builder.of. build(null) gives it no data-fixer
     * type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SuitUpgradeTableBlockEntity>> SUIT_UPGRADE_TABLE_BE =
            BLOCK_ENTITY_TYPES.register("suit_upgrade_table", () ->
                    BlockEntityType.Builder.of(SuitUpgradeTableBlockEntity::new, ModBlocks.SUIT_UPGRADE_TABLE.get()).build(null));
}
