// Stand-in for the Paper API (stubs/), not the real one.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public InventoryHolder getHolder() { return holder; }
    public ItemStack getItem(int index) { return contents[index]; }
    public void setItem(int index, ItemStack item) { contents[index] = item; }

    /** Puts the stack in the first empty slot. */
    public void addItem(ItemStack item) {
        contents[Arrays.asList(contents).indexOf(null)] = item;
    }

    /** Counts the items similar to the given one across all stacks. */
    public boolean containsAtLeast(ItemStack item, int amount) {
        return Arrays.stream(contents).filter(item::isSimilar).mapToInt(ItemStack::getAmount).sum() >= amount;
    }

    /** Takes the given amount from the similar stacks, first slot first. */
    public void removeItem(ItemStack item) {
        int missing = item.getAmount();
        for (int slot = 0; slot < contents.length && missing > 0; slot++) {
            if (item.isSimilar(contents[slot])) {
                int taken = Math.min(missing, contents[slot].getAmount());
                missing -= taken;
                contents[slot].setAmount(contents[slot].getAmount() - taken);
                contents[slot] = contents[slot].getAmount() > 0 ? contents[slot] : null;
            }
        }
    }

    /** The title and every filled slot. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("\"" + title + "\"");
        for (int slot = 0; slot < contents.length; slot++) {
            text.append(contents[slot] == null ? "" : "\n  slot " + slot + ": " + contents[slot]);
        }
        return text.toString();
    }
}
