/*
 * Makes the suit a Curios item that the player can also put on by right-clicking with it in hand.
 * use swaps the held stack with slot 0 of the player's "suit" curio slot type. Only the server
 * moves the stacks and plays the sound, while the client just reports success. getColor reads the
 * stack's dye colour so the suit can be tinted.
 */
package calvatia.radiach.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class SuitItem extends Item implements ICurioItem {
	public SuitItem(Properties properties) {
		super(properties);
	}

	public int getColor(ItemStack stack) {
		// Undyed suits fall back to 0xFFFFFF, plain white.
		return DyedItemColor.getOrDefault(stack, 0xFFFFFF);
	}

	@Override
	public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
		// Returns true for every slot context and stack, with no further checks.
		return true;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stackInHand = player.getItemInHand(hand);

		if (player.isSpectator()) {
			return InteractionResultHolder.pass(stackInHand);
		}

		// Swap the held suit with whatever is in the first "suit" curio slot
		return CuriosApi.getCuriosInventory(player).map(inv -> {
			// A player without a "suit" slot type gets null here and the use passes.
			ICurioStacksHandler stacksHandler = inv.getStacksHandler("suit").orElse(null);

			if (stacksHandler != null) {
				IDynamicStackHandler dynamicHandler = stacksHandler.getStacks();

				// A "suit" slot type with zero slots also leads to a pass instead of an index
				// error.
				if (dynamicHandler.getSlots() > 0) {
					ItemStack equipped = dynamicHandler.getStackInSlot(0);

					// The stacks are copied in both directions. If slot 0 was empty, the hand ends
					// up holding an empty stack after the swap.
					if (!level.isClientSide()) {
						dynamicHandler.setStackInSlot(0, stackInHand.copy());
						player.setItemInHand(hand, equipped.copy());
						level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ARMOR_EQUIP_GENERIC.value(), SoundSource.PLAYERS, 1.0f, 1.0f);
					}

					// The hand is read after the swap, so on the server the result carries the
					// previously equipped stack. On the client it still carries the suit.
					return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
				}
			}

			return InteractionResultHolder.pass(stackInHand);
		}).orElse(InteractionResultHolder.pass(stackInHand));
	}
}
