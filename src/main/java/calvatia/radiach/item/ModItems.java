/*
 * Declares the item registry for the "radiach" namespace and registers each of the mod's items
 * lazily: every register call stores a supplier, and the item is only built when the game's item
 * registry is populated. These entries only come into being once ITEMS is attached to the mod
 * event bus, so none of the DeferredItem handles can be resolved before registration has run. The
 * suit, the zone tool and the three repair tools use their own item classes. Every other entry is
 * a plain Item with no behaviour of its own.
 */
package calvatia.radiach.item;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
	/**
	 * The namespace given here prefixes every id registered below, so "suit" becomes
	 * "radiach:suit".
	 */
	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("radiach");

	/**
	 * Limited to one per stack, so a suit stack always holds a single item when SuitItem.use swaps
	 * it into a curio slot.
	 */
	public static final DeferredItem<SuitItem> SUIT = ITEMS.register("suit", () -> new SuitItem(new Item.Properties().stacksTo(1)));
	public static final DeferredItem<ZonedRadiationManagerItem> ZONED_RADIATION_MANAGER = ITEMS.register("zoned_radiation_manager", () -> new ZonedRadiationManagerItem(new Item.Properties().stacksTo(1)));

	/**
	 * Upgrades come in four numbered tiers for each of the durability, seal and heat families, all
	 * as plain stackable items.
	 */
	public static final DeferredItem<Item> DURABILITY_UPGRADE_1 = ITEMS.register("durability_upgrade_1", () -> new Item(new Item.Properties().stacksTo(64)));
	public static final DeferredItem<Item> DURABILITY_UPGRADE_2 = ITEMS.register("durability_upgrade_2", () -> new Item(new Item.Properties().stacksTo(64)));
	public static final DeferredItem<Item> DURABILITY_UPGRADE_3 = ITEMS.register("durability_upgrade_3", () -> new Item(new Item.Properties().stacksTo(64)));
	public static final DeferredItem<Item> DURABILITY_UPGRADE_4 = ITEMS.register("durability_upgrade_4", () -> new Item(new Item.Properties().stacksTo(64)));

	public static final DeferredItem<Item> SEAL_UPGRADE_1 = ITEMS.register("seal_upgrade_1", () -> new Item(new Item.Properties().stacksTo(64)));
	public static final DeferredItem<Item> SEAL_UPGRADE_2 = ITEMS.register("seal_upgrade_2", () -> new Item(new Item.Properties().stacksTo(64)));
	public static final DeferredItem<Item> SEAL_UPGRADE_3 = ITEMS.register("seal_upgrade_3", () -> new Item(new Item.Properties().stacksTo(64)));
	public static final DeferredItem<Item> SEAL_UPGRADE_4 = ITEMS.register("seal_upgrade_4", () -> new Item(new Item.Properties().stacksTo(64)));

	public static final DeferredItem<Item> HEAT_UPGRADE_1 = ITEMS.register("heat_upgrade_1", () -> new Item(new Item.Properties().stacksTo(64)));
	public static final DeferredItem<Item> HEAT_UPGRADE_2 = ITEMS.register("heat_upgrade_2", () -> new Item(new Item.Properties().stacksTo(64)));
	public static final DeferredItem<Item> HEAT_UPGRADE_3 = ITEMS.register("heat_upgrade_3", () -> new Item(new Item.Properties().stacksTo(64)));
	public static final DeferredItem<Item> HEAT_UPGRADE_4 = ITEMS.register("heat_upgrade_4", () -> new Item(new Item.Properties().stacksTo(64)));

	public static final DeferredItem<Item> WEAR_REPAIR_KIT = ITEMS.register("wear_repair_kit", () -> new Item(new Item.Properties().stacksTo(64)));

	/**
	 * RepairToolItem finds its repair values in config by full registry id, so a config entry for
	 * this item has to start with "radiach:electrical_tape".
	 */
	public static final DeferredItem<RepairToolItem> ELECTRICAL_TAPE = ITEMS.register("electrical_tape", () -> new RepairToolItem(new Item.Properties().stacksTo(64)));
	public static final DeferredItem<RepairToolItem> SEWING_KIT = ITEMS.register("sewing_kit", () -> new RepairToolItem(new Item.Properties().stacksTo(64)));
	/**
	 * The repair kit stacks to 16, unlike the other two repair tools, which stack to 64.
	 */
	public static final DeferredItem<RepairToolItem> REPAIR_KIT = ITEMS.register("repair_kit", () -> new RepairToolItem(new Item.Properties().stacksTo(16)));

	/**
	 * Cooling items and the three items below are plain Items, with no use behaviour defined in
	 * this class.
	 */
	public static final DeferredItem<Item> COOLING_PACK = ITEMS.register("cooling_pack", () -> new Item(new Item.Properties().stacksTo(64)));
	public static final DeferredItem<Item> COOLANT_CARTRIDGE = ITEMS.register("coolant_cartridge", () -> new Item(new Item.Properties().stacksTo(64)));

	public static final DeferredItem<Item> INDRALIN = ITEMS.register("indralin", () -> new Item(new Item.Properties().stacksTo(64)));
	public static final DeferredItem<Item> CYSTAMINE = ITEMS.register("cystamine", () -> new Item(new Item.Properties().stacksTo(64)));
	public static final DeferredItem<Item> RIBOXIN = ITEMS.register("riboxin", () -> new Item(new Item.Properties().stacksTo(64)));
}
