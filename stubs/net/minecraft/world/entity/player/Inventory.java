// Stand-in for Minecraft's player Inventory (stubs/, no part of the mod): 36 slots, slot 0 in hand.
// add() fills stacks of the same item, then empty slots, up to 64 (1 for a damageable item); what
// does not fit stays in the given stack and add() returns false.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
                ItemStack slot = items[i];
                boolean fits = pass == 0
                    ? !slot.isEmpty() && slot.getItem() == stack.getItem() && !slot.isDamageableItem()
                    : slot.isEmpty();
                if (!fits) continue;
                if (slot.isEmpty()) items[i] = slot = stack.copyWithCount(0);
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }

    public int countItem(Item item) {
        return Arrays.stream(items).filter(s -> !s.isEmpty() && s.getItem() == item).mapToInt(ItemStack::getCount).sum();
    }
}
