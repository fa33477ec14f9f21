/*
 * Lets a player mark out box-shaped radiation zones by clicking two blocks. The first click stores
 * the clicked block as "pos_a", packed into a long in the stack's CUSTOM_DATA. The second click
 * checks that both corners share one space and that the span is at most 1024 on each axis. It then
 * adds the new zone to the level's ZONES attachment and clears "pos_a". Sneak-clicking cancels a
 * pending first corner. All state changes happen on the server, and the client only returns
 * SUCCESS.
 */
package calvatia.radiach.item;

import calvatia.radiach.ModAttachments;
import calvatia.radiach.compat.sable.SableBridge;
import calvatia.radiach.radiation.RadiationSystem;
import calvatia.radiach.radiation.RadiationZone;
import calvatia.radiach.radiation.ZoneList;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class ZonedRadiationManagerItem extends Item {
	public ZonedRadiationManagerItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		Player player = context.getPlayer();
		// Uses that come without a player pass, since the selection state and all feedback are
		// tied to a player.
		if (player == null) return InteractionResult.PASS;

		ItemStack stack = context.getItemInHand();
		BlockPos clickedPos = context.getClickedPos();

		// A sneak-click never sets or completes a corner; it only removes an existing "pos_a", and
		// does nothing if none is stored.
		if (player.isShiftKeyDown()) {
			if (!level.isClientSide()) {
				CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
				// copyTag gives a copy that is only read here, while every write goes through
				// CustomData.update.
				CompoundTag tag = customData != null ? customData.copyTag() : new CompoundTag();

				if (tag.contains("pos_a")) {
					CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.remove("pos_a"));
					player.displayClientMessage(Component.translatable("notification.radiach.selection_cancelled"), true);
					player.playNotifySound(SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.PLAYERS, 1.0f, 0.8f);
					return InteractionResult.SUCCESS;
				}
			}

			return InteractionResult.SUCCESS;
		}

		// The client returns here before any stored data is read or written, so the corner is
		// stored once, on the server.
		if (level.isClientSide()) return InteractionResult.SUCCESS;

		CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
		CompoundTag tag = customData != null ? customData.copyTag() : new CompoundTag();

		if (!tag.contains("pos_a")) {
			// asLong packs x, y and z into one long, which BlockPos.of unpacks again once the
			// second corner is clicked.
			CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.putLong("pos_a", clickedPos.asLong()));
			player.displayClientMessage(Component.translatable("notification.radiach.pos_a_set", clickedPos.getX(), clickedPos.getY(), clickedPos.getZ()), true);
			player.playNotifySound(SoundEvents.NOTE_BLOCK_BELL.value(), SoundSource.PLAYERS, 1.0f, 1.5f);
		} else {
			BlockPos posA = BlockPos.of(tag.getLong("pos_a"));

			// Both corners must lie in the same space: the main world or one and the same sub-level
			boolean isPlotA = SableBridge.get().isInPlot(level, posA);
			boolean isPlotB = SableBridge.get().isInPlot(level, clickedPos);

			if (isPlotA != isPlotB) {
				player.displayClientMessage(Component.translatable("notification.radiach.invalid_cross_space_selection"), true);
				player.playNotifySound(SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.PLAYERS, 1.0f, 0.6f);
				return InteractionResult.SUCCESS;
			}

			if (isPlotA) {
				Object subA = SableBridge.get().getSubLevel(level, posA);
				Object subB = SableBridge.get().getSubLevel(level, clickedPos);
				// Sub-levels are compared by object identity, and a null result for the first
				// corner is rejected even when both lookups give null.
				if (subA == null || subA != subB) {
					player.displayClientMessage(Component.translatable("notification.radiach.invalid_cross_space_selection"), true);
					player.playNotifySound(SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.PLAYERS, 1.0f, 0.6f);
					return InteractionResult.SUCCESS;
				}
			}

			// On any rejection in this branch, "pos_a" stays stored, so the player can just click
			// another second corner.
			long dx = Math.abs(posA.getX() - clickedPos.getX());
			long dy = Math.abs(posA.getY() - clickedPos.getY());
			long dz = Math.abs(posA.getZ() - clickedPos.getZ());
			// Each axis is checked on its own: corners at x=10 and x=1034 give dx=1024 and pass,
			// while x=1035 gives 1025 and is rejected.
			if (dx > 1024 || dy > 1024 || dz > 1024) {
				player.displayClientMessage(Component.translatable("notification.radiach.zone_too_large"), true);
				player.playNotifySound(SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.PLAYERS, 1.0f, 0.6f);
				return InteractionResult.SUCCESS;
			}

			// Sorting each axis makes the click order irrelevant. For example, A(5,70,-3) and
			// B(1,64,2) give min(1,64,-3) and max(5,70,2).
			BlockPos min = new BlockPos(Math.min(posA.getX(), clickedPos.getX()), Math.min(posA.getY(), clickedPos.getY()), Math.min(posA.getZ(), clickedPos.getZ()));
			BlockPos max = new BlockPos(Math.max(posA.getX(), clickedPos.getX()), Math.max(posA.getY(), clickedPos.getY()), Math.max(posA.getZ(), clickedPos.getZ()));

			// The zone takes whatever value RadiationSystem.lastEditedLevel holds at the moment of
			// creation.
			RadiationZone newZone = new RadiationZone(min, max, RadiationSystem.lastEditedLevel);
			ZoneList zoneList = level.getData(ModAttachments.ZONES.get());
			// A fresh list is built from the current zones plus the new one and stored as a new
			// ZoneList, so the existing ZoneList object is never changed in place.
			ArrayList<RadiationZone> updatedZones = new ArrayList<>(zoneList.zones());
			updatedZones.add(newZone);
			level.setData(ModAttachments.ZONES.get(), new ZoneList(updatedZones));

			// "pos_a" is cleared only after a zone is created, so the next click starts a new
			// selection.
			CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.remove("pos_a"));
			player.displayClientMessage(Component.translatable("notification.radiach.zone_created"), true);
			player.playNotifySound(SoundEvents.NOTE_BLOCK_BELL.value(), SoundSource.PLAYERS, 1.0f, 2.0f);
		}

		return InteractionResult.SUCCESS;
	}
}
