// Stand-in for the Paper API (stubs/), not the real one.
package org.bukkit.inventory;

/** Slot 0 is the main hand. */
public class PlayerInventory extends Inventory {
    public PlayerInventory() { super(null, 36, "inventory"); }

    public ItemStack getItemInMainHand() {
        return getItem(0) != null ? getItem(0) : new ItemStack(org.bukkit.Material.AIR);
    }
}
