// Stand-in for Minecraft's AbstractContainerMenu: slots, data slots, shift-click moves and syncing.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Tracks slots and data slots and sends their changes through an optional synchronizer. Unlike the
 * game, it keeps no state id and never syncs the carried stack.
 */
public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    @Nullable private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    @Nullable private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((Level level, BlockPos pos) -> level.getBlockState(pos).is(block) && player.canInteractWithBlock(pos, 4.0), true);
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public void setSynchronizer(ContainerSynchronizer synchronizer) { this.synchronizer = synchronizer; }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    public boolean clickMenuButton(Player player, int id) { return false; }

    public void slotsChanged(Container container) { broadcastChanges(); }

    /** Sends every slot and data slot that changed since the last call to the client's copy. */
    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            if (!ItemStack.matches(lastSlots.get(i), now)) {
                lastSlots.set(i, now.copy());
                if (synchronizer != null) synchronizer.sendSlotChange(this, i, now.copy());
            }
        }
        for (int i = 0; i < dataSlots.size(); i++)
            if (dataSlots.get(i).checkAndClearUpdateFlag() && synchronizer != null) synchronizer.sendDataChange(this, i, dataSlots.get(i).get());
    }

    /**
     * The state id is ignored; the game stores it as the menu's state id.
     */
    public void setItem(int slot, int stateId, ItemStack stack) { getSlot(slot).set(stack); }

    public void setData(int id, int value) { dataSlots.get(id).set(value); }

    /**
     * Returns the carried stack on either side. The game does this only for a server player.
     */
    public void removed(Player player) {
        if (!carried.isEmpty()) player.getInventory().placeItemBackInInventory(carried);
        carried = ItemStack.EMPTY;
    }

    /**
     * Unlike the game, it lacks the branch that drops the items in the world for a dead or
     * disconnected player.
     */
    protected void clearContainer(Player player, Container container) {
        Inventory inventory = player.getInventory();
        for (int i = 0; i < container.getContainerSize(); i++)
            if (player instanceof ServerPlayer) inventory.placeItemBackInInventory(container.removeItemNoUpdate(i));
    }

    /** Merges into matching stacks of the range, then fills the first empty slot that takes it. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.isStackable()) {
            while (!stack.isEmpty() && (reverse ? i >= start : i < end)) {
                Slot slot = slots.get(i);
                ItemStack there = slot.getItem();
                if (!there.isEmpty() && ItemStack.isSameItemSameComponents(stack, there)) {
                    int total = there.getCount() + stack.getCount(), max = slot.getMaxStackSize(there);
                    if (total <= max) {
                        stack.setCount(0);
                        there.setCount(total);
                        slot.setChanged();
                        moved = true;
                    } else if (there.getCount() < max) {
                        stack.shrink(max - there.getCount());
                        there.setCount(max);
                        slot.setChanged();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.isEmpty()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    slot.setChanged();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }
}
