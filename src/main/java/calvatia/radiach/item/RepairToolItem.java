/*
 * Represents items whose repair strength is defined in the REPAIR_TOOLS_MAP config rather than in
 * code. getRepairToolInfoFromConfig turns a stack into a repair percentage plus a wear range, and
 * returns EMPTY when nothing usable is found.
 */
package calvatia.radiach.item;

import calvatia.radiach.Config;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;

public class RepairToolItem extends Item {
	public record RepairToolInfo(double repairPercentage, int minWear, int maxWear) {
		/**
		 * All-zero values stand for "no repair", for empty stacks and for unlisted items alike.
		 */
		public static final RepairToolInfo EMPTY = new RepairToolInfo(0.0, 0, 0);
	}

	public RepairToolItem(Properties properties) {
		super(properties);
	}

	public static RepairToolInfo getRepairToolInfoFromConfig(ItemStack stack) {
		if (stack.isEmpty()) return RepairToolInfo.EMPTY;

		ResourceLocation itemLoc = BuiltInRegistries.ITEM.getKey(stack.getItem());
		String itemIdString = itemLoc.toString();

		// Entries look like namespace:path:percentage:minWear:maxWear
		for (String entry : Config.REPAIR_TOOLS_MAP.get()) {
			// The registry id itself holds one colon, so a valid entry splits into exactly five
			// parts; for example "radiach:repair_kit:0.5:10:80" gives id "radiach:repair_kit",
			// percentage 0.5, minWear 10 and maxWear 80, while entries with any other part count
			// are skipped.
			String[] parts = entry.split(":");
			if (parts.length == 5) {
				String registryName = parts[0].trim() + ":" + parts[1].trim();

				if (registryName.equals(itemIdString)) {
					try {
						double percentage = Double.parseDouble(parts[2].trim());
						int minWear = Integer.parseInt(parts[3].trim());
						int maxWear = Integer.parseInt(parts[4].trim());
						return new RepairToolInfo(percentage, minWear, maxWear);
					} catch (NumberFormatException ignored) {}
				}
			}
		}

		return RepairToolInfo.EMPTY;
	}

	@Override
	public UseAnim getUseAnimation(ItemStack stack) {
		return UseAnim.NONE;
	}
}
