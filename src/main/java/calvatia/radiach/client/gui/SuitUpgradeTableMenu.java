/*
 * Runs the suit upgrade table screen, where a material slot and a suit slot feed a preview slot
 * showing a copy of the suit with one parameter upgraded. Whenever an input changes, a parameter
 * button is pressed or the requested count changes, updateRecipeResult checks the suit, the
 * selected parameter, the material item and count, and the player's experience. It then either
 * fills or empties the preview. The selected parameter index and the requested count live in two
 * data slots, so the client screen sees them. Taking the preview pays for it, and closing the menu
 * at a table hands the inputs back.
 */
package calvatia.radiach.client.gui;

import calvatia.radiach.Config;
import calvatia.radiach.block.ModBlocks;
import calvatia.radiach.component.ModDataComponents;
import calvatia.radiach.component.SuitData;
import calvatia.radiach.item.ModItems;
import calvatia.radiach.radiation.SuitParameters;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SuitUpgradeTableMenu extends AbstractContainerMenu {
    /**
     * Levels per parameter run from 0 to 63; with LEVELS_PER_TIER this gives four material tiers
     * of 16 levels each, and the same bound limits getExpPointsForStep and isUpgradeAllowed.
     */
    public static final int MAX_UPGRADE_LEVEL = 64;
    public static final int LEVELS_PER_TIER = 16;
    /**
     * The suit slot accepts only items in this tag, and every suit check in the menu tests for the
     * same tag.
     */
    public static final TagKey<Item> CURIOS_SUIT_TAG = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("curios", "suit"));

    private final ContainerLevelAccess access;
    private final Player player;
    /**
     * Any change to the two inputs calls back into slotsChanged, which rebuilds the preview, so
     * the result slot follows whatever sits in the inputs.
     */
    private final Container inputSlots = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            super.setChanged();
            SuitUpgradeTableMenu.this.slotsChanged(this);
        }
    };
    /**
     * Holds only the preview, which is rebuilt from the inputs; the player can never place
     * anything here.
     */
    private final SimpleContainer resultSlots = new SimpleContainer(1);
    /**
     * Index into getConfigurableSuitParameters, or -1 when nothing is selected.
     */
    private final DataSlot selectedParameter = DataSlot.standalone();
    /**
     * Requested batch size; it may hold 0 after a button press, so read it through
     * getUpgradeCount.
     */
    private final DataSlot upgradeCount = DataSlot.standalone();

    /**
     * With ContainerLevelAccess.NULL the access runs no callbacks, so removed hands nothing back
     * from an instance built this way.
     */
    public SuitUpgradeTableMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, ContainerLevelAccess.NULL);
    }

    public SuitUpgradeTableMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access) {
        super(ModMenuTypes.SUIT_UPGRADE_TABLE_MENU.get(), containerId);
        this.access = access;
        this.player = playerInventory.player;
        // Data slots sync by registration order, so the client and server copies must register
        // them in the same order.
        this.addDataSlot(this.selectedParameter);
        this.addDataSlot(this.upgradeCount);

        this.selectedParameter.set(-1);
        this.upgradeCount.set(1);

        // Slot 0 takes any item; updateRecipeResult decides whether it is the right material.
        this.addSlot(new Slot(inputSlots, 0, 110, 32) {
            @Override
            public void setChanged() {
                super.setChanged();
                SuitUpgradeTableMenu.this.updateRecipeResult();
            }
        });

        this.addSlot(new Slot(inputSlots, 1, 151, 32) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(CURIOS_SUIT_TAG);
            }

            @Override
            public void setChanged() {
                super.setChanged();
                // Emptying or swapping the suit drops the selection and count, since they were
                // chosen for the old suit.
                if (this.getItem().isEmpty() || !this.getItem().is(CURIOS_SUIT_TAG)) {
                    SuitUpgradeTableMenu.this.selectedParameter.set(-1);
                    SuitUpgradeTableMenu.this.upgradeCount.set(1);
                }
                SuitUpgradeTableMenu.this.updateRecipeResult();
            }
        });

        this.addSlot(new Slot(resultSlots, 0, 206, 32) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                // Taking the result consumes materials, one suit and experience, then resets the
                // count to 1 and rebuilds the preview. The materials used are the count the preview
                // was built with: one kit for wear repair, else the count capped at the tier's end.
                SuitParameters param = SuitParameters.SUIT_MAX_DURABILITY.getConfigurableSuitParameters().get(SuitUpgradeTableMenu.this.getSelectedParameter());
                int count = param == SuitParameters.SUIT_WEAR_REPAIR ? 1 : Math.min(SuitUpgradeTableMenu.this.getUpgradeCount(), SuitUpgradeTableMenu.this.getMaxAllowedCount(param));

                // Experience is only changed on the server. The cost is read before the inputs are
                // removed because it depends on the suit still being in slot 1.
                if (!player.level().isClientSide()) {
                    int expCost = SuitUpgradeTableMenu.this.getTotalRequiredExpPoints();
                    if (Config.REQUIRE_EXPERIENCE_FOR_UPGRADES.get() && expCost > 0 && !player.isCreative()) {
                        player.giveExperiencePoints(-expCost);
                    }
                }

                // Removing the suit empties slot 1, so the rebuilt preview clears the selection
                // and leaves the result slot empty.
                SuitUpgradeTableMenu.this.inputSlots.removeItem(0, count);
                SuitUpgradeTableMenu.this.inputSlots.removeItem(1, 1);

                SuitUpgradeTableMenu.this.upgradeCount.set(1);
                SuitUpgradeTableMenu.this.updateRecipeResult();

                super.onTake(player, stack);
            }
        });

        // Menu slots 3 to 29 map to inventory indices 9 to 35, and slots 30 to 38 are the hotbar;
        // quickMoveStack relies on the range 3 to 39.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 88 + col * 18, 77 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(playerInventory, col, 88 + col * 18, 135));
        }
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        updateRecipeResult();
    }

    public int getSelectedParameter() {
        return selectedParameter.get();
    }

    public int getUpgradeCount() {
        // Lifts stored values of 0 or below to 1, so callers always work with at least one
        // upgrade.
        return Math.max(1, upgradeCount.get());
    }

    public void setUpgradeCount(int count) {
        this.upgradeCount.set(Math.max(1, count));
        this.updateRecipeResult();
    }

    public static Item getRequiredItemForParam(SuitParameters param, int currentLevel) {
        // Tier is level / 16 + 1, clamped to 1..4. Levels 0 to 15 need tier 1, level 20 gives 20 /
        // 16 + 1 = 2, and level 64 would give 5, clamped to 4. Wear repair ignores the level and
        // needs the repair kit.
        int tier = Math.min(4, Math.max(1, (currentLevel / LEVELS_PER_TIER) + 1));

        return switch (param) {
            case SUIT_MAX_DURABILITY -> switch (tier) {
                case 1 -> ModItems.DURABILITY_UPGRADE_1.get();
                case 2 -> ModItems.DURABILITY_UPGRADE_2.get();
                case 3 -> ModItems.DURABILITY_UPGRADE_3.get();
                case 4 -> ModItems.DURABILITY_UPGRADE_4.get();
                default -> ModItems.DURABILITY_UPGRADE_1.get();
            };
            case SUIT_SEAL_THRESHOLD -> switch (tier) {
                case 1 -> ModItems.SEAL_UPGRADE_1.get();
                case 2 -> ModItems.SEAL_UPGRADE_2.get();
                case 3 -> ModItems.SEAL_UPGRADE_3.get();
                case 4 -> ModItems.SEAL_UPGRADE_4.get();
                default -> ModItems.SEAL_UPGRADE_1.get();
            };
            case SUIT_MAX_HEAT -> switch (tier) {
                case 1 -> ModItems.HEAT_UPGRADE_1.get();
                case 2 -> ModItems.HEAT_UPGRADE_2.get();
                case 3 -> ModItems.HEAT_UPGRADE_3.get();
                case 4 -> ModItems.HEAT_UPGRADE_4.get();
                default -> ModItems.HEAT_UPGRADE_1.get();
            };
            case SUIT_WEAR_REPAIR -> ModItems.WEAR_REPAIR_KIT.get();
            default -> ModItems.DURABILITY_UPGRADE_1.get();
        };
    }

    public static float getSealThresholdStep() {
        float base = Config.BASE_SUIT_SEAL_THRESHOLD.get().floatValue();
        float min = Config.MIN_SUIT_SEAL_THRESHOLD.get().floatValue();
        // Spreads the threshold range evenly over 64 levels with a floor of 0.01. For example,
        // base 0.5 and min 0.1 give 0.4 / 64 = 0.00625, which is raised to 0.01, so the minimum is
        // then reached before level 64.
        return Math.max(0.01f, (base - min) / MAX_UPGRADE_LEVEL);
    }

    /**
     * Turns stored suit values back into a level by counting steps from the base value; a stored
     * value of 0 or less for durability or heat counts as the base. For example, base 100, step 25
     * and max 150 give (150 - 100) / 25 = 2. Seal threshold counts downward from the base and
     * rounds, so float error does not drop a level.
     */
    public static int getUpgradeLevel(SuitData data, SuitParameters param) {
        return switch (param) {
            case SUIT_MAX_DURABILITY -> {
                int base = Config.BASE_SUIT_MAX_DURABILITY.get();
                int current = data.maxDurability() <= 0 ? base : data.maxDurability();
                int step = Config.SUIT_DURABILITY_UPGRADE_STEP.get();
                yield Math.max(0, (current - base) / Math.max(1, step));
            }
            case SUIT_SEAL_THRESHOLD -> {
                float base = Config.BASE_SUIT_SEAL_THRESHOLD.get().floatValue();
                float current = data.sealThreshold();
                float step = getSealThresholdStep();
                yield Math.max(0, Math.round((base - current) / step));
            }
            case SUIT_MAX_HEAT -> {
                float base = Config.BASE_SUIT_MAX_HEAT.get().floatValue();
                float current = data.maxHeat() <= 0.0f ? base : data.maxHeat();
                float step = Config.SUIT_HEAT_UPGRADE_STEP.get().floatValue();
                yield Math.max(0, Math.round((current - base) / Math.max(0.01f, step)));
            }
            case SUIT_WEAR_REPAIR -> 0;
            default -> 0;
        };
    }

    /**
     * Caps a batch at the top of the current tier, so one material item type covers the whole
     * batch. Level 20 is tier 2, whose end is 32, so the cap is 12. Wear repair and a missing suit
     * give 1, and the result is never below 1.
     */
    public int getMaxAllowedCount(SuitParameters param) {
        ItemStack suit = inputSlots.getItem(1);
        if (suit.isEmpty() || !suit.is(CURIOS_SUIT_TAG)) return 1;

        SuitData currentData = suit.getOrDefault(ModDataComponents.SUIT_DATA.get(), SuitData.EMPTY);

        if (param == SuitParameters.SUIT_WEAR_REPAIR) {
            return 1;
        }

        int currentLevel = getUpgradeLevel(currentData, param);
        int tier = Math.min(4, Math.max(1, (currentLevel / LEVELS_PER_TIER) + 1));
        int nextTierMax = tier * LEVELS_PER_TIER;

        return Math.max(1, nextTierMax - currentLevel);
    }

    public boolean isUpgradeAllowed(SuitParameters param) {
        if (!Config.ENABLE_SUIT_UPGRADES.get()) return false;

        ItemStack suit = inputSlots.getItem(1);
        if (suit.isEmpty() || !suit.is(CURIOS_SUIT_TAG)) return false;

        SuitData currentData = suit.getOrDefault(ModDataComponents.SUIT_DATA.get(), SuitData.EMPTY);
        int maxWear = Config.MAX_SUIT_WEAR.get();
        // A fully worn suit can be neither upgraded nor repaired here, and wear only counts as
        // full when the wear setting is on.
        boolean isFullyWorn = Config.ENABLE_SUIT_WEAR.get() && currentData.wear() >= maxWear;

        if (param == SuitParameters.SUIT_WEAR_REPAIR) {
            // Repair also needs some wear to remove.
            return !isFullyWorn && currentData.wear() > 0;
        }

        if (isFullyWorn) {
            return false;
        }

        int level = getUpgradeLevel(currentData, param);
        return level < MAX_UPGRADE_LEVEL;
    }

    public static int getExpPointsForStep(int step) {
        // Steps outside 0..63 cost nothing, so any part of a batch past the last level adds no
        // cost.
        if (step < 0 || step >= MAX_UPGRADE_LEVEL) return 0;

        // Cost grows along a power curve from 7 points at step 0 to 828 at step 63. Step 32 gives
        // 7 + 821 * (32/63)^1.4, about 325.
        double progress = (double) step / (MAX_UPGRADE_LEVEL - 1);
        return (int) Math.round(7.0 + (828.0 - 7.0) * Math.pow(progress, 1.4));
    }

    public static int pointsToLevels(int points) {
        if (points <= 0) return 0;

        // Inverts the point totals used by getPlayerRealTotalExperience. Up to 352 points, the
        // total at level 16, it solves level² + 6·level = points, so 16 points give sqrt(25) - 3 =
        // 2. Above that it solves the second band 2.5·level² - 40.5·level + 360 = points. Any
        // positive total reports at least one level.
        if (points <= 352) {
            return Math.max(1, (int) Math.round(Math.sqrt(9.0 + points) - 3.0));
        } else {
            // This is ten times the discriminant of that second-band quadratic; a negative value
            // falls back to the first-band formula.
            double d = 10.0 * points - 1959.75;
            if (d >= 0.0) {
                return Math.max(1, (int) Math.round((40.5 + Math.sqrt(d)) / 5.0));
            } else {
                return Math.max(1, (int) Math.round(Math.sqrt(9.0 + points) - 3.0));
            }
        }
    }

    /**
     * Rebuilds the points held from level and progress using the three vanilla bands.
     * totalExperience is not used, as levels spent elsewhere do not lower it.
     */
    public static int getPlayerRealTotalExperience(Player player) {
        int level = player.experienceLevel;
        int points;

        // Level 16 gives 256 + 96 = 352, the edge used by pointsToLevels, and level 20 gives 1000
        // - 810 + 360 = 550.
        if (level <= 16) {
            points = level * level + 6 * level;
        } else if (level <= 31) {
            points = (int) (2.5 * level * level - 40.5 * level + 360.0);
        } else {
            points = (int) (4.5 * level * level - 162.5 * level + 2220.0);
        }

        // Adds the share of the current level already earned.
        points += Math.round(player.experienceProgress * player.getXpNeededForNextLevel());
        return points;
    }

    public int getTotalRequiredExpPoints() {
        if (!Config.REQUIRE_EXPERIENCE_FOR_UPGRADES.get()) return 0;

        ItemStack suit = this.inputSlots.getItem(1);
        int paramIdx = selectedParameter.get();
        List<SuitParameters> configurable = SuitParameters.SUIT_MAX_DURABILITY.getConfigurableSuitParameters();

        if (suit.isEmpty() || paramIdx < 0 || paramIdx >= configurable.size()) {
            return 0;
        }

        SuitParameters param = configurable.get(paramIdx);
        if (param == SuitParameters.SUIT_WEAR_REPAIR) return 0;

        SuitData currentData = suit.getOrDefault(ModDataComponents.SUIT_DATA.get(), SuitData.EMPTY);
        int startLevel = getUpgradeLevel(currentData, param);
        // Uses the same capped count as the preview and onTake, so the price matches the materials
        // consumed.
        int count = Math.min(this.getUpgradeCount(), this.getMaxAllowedCount(param));

        int totalPoints = 0;
        // Each level in the batch is priced at its own step, so starting from level 2 with count 3
        // costs steps 2, 3 and 4.
        for (int i = 0; i < count; i++) {
            totalPoints += getExpPointsForStep(startLevel + i);
        }

        return totalPoints;
    }

    public boolean hasEnoughExperience(Player player) {
        // Creative players pass, as does any player when the experience rule is off.
        if (!Config.REQUIRE_EXPERIENCE_FOR_UPGRADES.get() || player.isCreative()) {
            return true;
        }

        // Compares against points rebuilt from level and progress.
        return getPlayerRealTotalExperience(player) >= getTotalRequiredExpPoints();
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        List<SuitParameters> configurable = SuitParameters.SUIT_MAX_DURABILITY.getConfigurableSuitParameters();
        // Ids below the list size select a parameter; selection only succeeds for a suit that can
        // take that upgrade, and it resets the count to 1.
        if (id >= 0 && id < configurable.size()) {
            ItemStack suit = this.inputSlots.getItem(1);
            if (!suit.isEmpty() && suit.is(CURIOS_SUIT_TAG)) {
                SuitParameters param = configurable.get(id);
                if (this.isUpgradeAllowed(param)) {
                    this.selectedParameter.set(id);
                    this.upgradeCount.set(1);
                    this.updateRecipeResult();
                    return true;
                }
            }
        } else if (id >= 10 && id <= 10 + MAX_UPGRADE_LEVEL) {
            // Button ids from 10 upward encode the requested upgrade count
            this.upgradeCount.set(id - 10);
            // Id 10 stores 0 and id 74 stores 64; getUpgradeCount reads 0 as 1, and
            // getMaxAllowedCount caps the count later.
            this.updateRecipeResult();
            return true;
        }
        return false;
    }

    public void updateRecipeResult() {
        ItemStack material = this.inputSlots.getItem(0);
        ItemStack suit = this.inputSlots.getItem(1);
        int paramIdx = this.selectedParameter.get();
        List<SuitParameters> configurable = SuitParameters.SUIT_MAX_DURABILITY.getConfigurableSuitParameters();

        // Each failed check below empties the preview, so the result slot only holds a suit the
        // player can pay for now.
        if (suit.isEmpty() || !suit.is(CURIOS_SUIT_TAG)) {
            this.selectedParameter.set(-1);
            this.upgradeCount.set(1);
            this.resultSlots.setItem(0, ItemStack.EMPTY);
            return;
        }

        if (paramIdx < 0 || paramIdx >= configurable.size()) {
            this.resultSlots.setItem(0, ItemStack.EMPTY);
            return;
        }

        SuitParameters param = configurable.get(paramIdx);
        if (!this.isUpgradeAllowed(param)) {
            this.resultSlots.setItem(0, ItemStack.EMPTY);
            return;
        }

        SuitData currentData = suit.getOrDefault(ModDataComponents.SUIT_DATA.get(), SuitData.EMPTY);
        int currentLevel = getUpgradeLevel(currentData, param);
        Item expectedItem = getRequiredItemForParam(param, currentLevel);
        // Wear repair uses one kit; other upgrades use the requested count, capped at the tier
        // end.
        int count = param == SuitParameters.SUIT_WEAR_REPAIR ? 1 : Math.min(this.getUpgradeCount(), this.getMaxAllowedCount(param));

        // The material must be the item for the suit's current tier, with at least count of them.
        if (material.isEmpty() || !material.is(expectedItem) || material.getCount() < count) {
            this.resultSlots.setItem(0, ItemStack.EMPTY);
            return;
        }

        if (!this.hasEnoughExperience(this.player)) {
            this.resultSlots.setItem(0, ItemStack.EMPTY);
            return;
        }

        // The preview is a copy, so the suit in slot 1 stays unchanged until the result is taken.
        ItemStack resultStack = suit.copy();
        SuitData newData;

        if (param == SuitParameters.SUIT_WEAR_REPAIR) {
            newData = new SuitData(
                    currentData.maxDurability(),
                    currentData.currentDurability(),
                    currentData.sealIntegrity(),
                    currentData.sealThreshold(),
                    0,
                    currentData.currentHeat(),
                    currentData.maxHeat()
            );
        } else if (param == SuitParameters.SUIT_MAX_DURABILITY) {
            int baseMax = currentData.maxDurability() <= 0 ? Config.BASE_SUIT_MAX_DURABILITY.get() : currentData.maxDurability();
            // Raising max durability also refills current durability to the new max; for example,
            // max 150, step 25 and count 3 give 225 for both.
            int newMax = baseMax + (Config.SUIT_DURABILITY_UPGRADE_STEP.get() * count);
            newData = new SuitData(
                    newMax,
                    newMax,
                    currentData.sealIntegrity(),
                    currentData.sealThreshold(),
                    currentData.wear(),
                    currentData.currentHeat(),
                    currentData.maxHeat()
            );
        } else if (param == SuitParameters.SUIT_SEAL_THRESHOLD) {
            float minLimit = Config.MIN_SUIT_SEAL_THRESHOLD.get().floatValue();
            // The threshold drops by one step per level and never goes below the configured
            // minimum.
            float newThreshold = Math.max(minLimit, currentData.sealThreshold() - (getSealThresholdStep() * count));
            newData = new SuitData(
                    currentData.maxDurability(),
                    currentData.currentDurability(),
                    currentData.sealIntegrity(),
                    newThreshold,
                    currentData.wear(),
                    currentData.currentHeat(),
                    currentData.maxHeat()
            );
        } else if (param == SuitParameters.SUIT_MAX_HEAT) {
            float baseMaxHeat = currentData.maxHeat() <= 0.0f ? Config.BASE_SUIT_MAX_HEAT.get().floatValue() : currentData.maxHeat();
            // A heat upgrade also clears current heat.
            float newMaxHeat = baseMaxHeat + (Config.SUIT_HEAT_UPGRADE_STEP.get().floatValue() * count);
            newData = new SuitData(
                    currentData.maxDurability(),
                    currentData.currentDurability(),
                    currentData.sealIntegrity(),
                    currentData.sealThreshold(),
                    currentData.wear(),
                    0.0f,
                    newMaxHeat
            );
        } else {
            newData = currentData;
        }

        resultStack.set(ModDataComponents.SUIT_DATA.get(), newData);
        this.resultSlots.setItem(0, resultStack);
    }

    @Override
    public boolean stillValid(Player player) {
        // Turning upgrades off in config closes the menu; otherwise the block at the access
        // position must still be the table and the player must be within reach.
        if (!Config.ENABLE_SUIT_UPGRADES.get()) return false;

        return stillValid(this.access, player, ModBlocks.SUIT_UPGRADE_TABLE.get());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);

        if (slot.hasItem()) {
            ItemStack stack = slot.getItem();
            result = stack.copy();

            // Moving the result goes into the player inventory, starting from the last hotbar
            // slot, and the onTake call below charges the cost.
            if (index == 2) {
                if (!this.moveItemStackTo(stack, 3, 39, true)) return ItemStack.EMPTY;
                slot.onQuickCraft(stack, result);
            } else if (index < 2) {
                if (!this.moveItemStackTo(stack, 3, 39, true)) return ItemStack.EMPTY;
            } else {
                // Stacks from the player inventory go to the suit slot if tagged as a suit,
                // otherwise to the material slot.
                if (stack.is(CURIOS_SUIT_TAG)) {
                    if (!this.moveItemStackTo(stack, 1, 2, false)) return ItemStack.EMPTY;
                } else {
                    if (!this.moveItemStackTo(stack, 0, 1, false)) return ItemStack.EMPTY;
                }
            }

            if (stack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // If nothing moved, returning EMPTY tells the caller to stop retrying.
            if (stack.getCount() == result.getCount()) {
                return ItemStack.EMPTY;
            }

            // For the result slot, this call consumes the materials, the suit and the experience.
            slot.onTake(player, stack);
        }

        return result;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Only the inputs go back to the player. The result slot holds a preview copy of the suit,
        // so returning it too would hand out a second suit.
        this.access.execute((level, pos) -> this.clearContainer(player, this.inputSlots));
    }
}
