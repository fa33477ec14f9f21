// Stand-in for Minecraft's CauldronInteraction: what an item does used on a filled cauldron.
package net.minecraft.core.cauldron;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface CauldronInteraction {
    InteractionMap WATER = new InteractionMap("water", new HashMap<>());

    /** Washes the dye off a dyeable item (#minecraft:dyeable) that carries a colour. */
    CauldronInteraction DYED_ITEM = (state, level, pos, player, hand, stack) -> {
        if (!stack.is(TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("dyeable"))) || !stack.has(DataComponents.DYED_COLOR))
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // The cauldron's water level is not lowered and no statistic is awarded, unlike the game,
        // which does both on the server side.
        if (!level.isClientSide()) {
            ItemStack washed = stack.copyWithCount(1);
            washed.remove(DataComponents.DYED_COLOR);
            player.setItemInHand(hand, washed);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    };

    ItemInteractionResult interact(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack stack);

    record InteractionMap(String name, Map<Item, CauldronInteraction> map) {}
}
