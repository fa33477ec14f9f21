// Stand-in for Minecraft's player Inventory: 36 slots (hotbar 0-8), armour 36-39, offhand 40.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Holds all 41 slots in one list. Unlike the game, add merges in plain slot order, with no
 * priority for the selected slot. placeItemBackInInventory drops no leftover into the world, where
 * the game would drop it, and setChanged counts nothing.
 */
public class Inventory implements Container {
    public final Player player;
    public int selected;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(41, ItemStack.EMPTY));

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() { return items.get(selected); }
    @Override public int getContainerSize() { return items.size(); }
    @Override public ItemStack getItem(int slot) { return items.get(slot); }
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack s = items.get(slot);
        return s.isEmpty() || amount <= 0 ? ItemStack.EMPTY : s.split(amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack s = items.get(slot);
        items.set(slot, ItemStack.EMPTY);
        return s;
    }

    /** Merges into matching stacks of the main inventory, then fills the first empty slot. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack s = items.get(i);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) {
                int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++)
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
            }
        return stack.isEmpty();
    }

    public void placeItemBackInInventory(ItemStack stack) {
        add(stack);
    }

    @Override public void setChanged() {}
    @Override public boolean stillValid(Player player) { return player == this.player; }
}
