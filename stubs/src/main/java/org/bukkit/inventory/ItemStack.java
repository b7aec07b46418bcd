// Stand-in for the Paper API (stubs/), not the real one.
package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public void setItemMeta(ItemMeta meta) { this.meta = meta; }
    /**
     * Once a meta is set the same object comes back, so edits apply without setItemMeta, where
     * Bukkit hands out a copy.
     */
    public ItemMeta getItemMeta() { return meta != null ? meta : new ItemMeta(); }

    /** The same material and meta, whatever the amounts. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && String.valueOf(meta).equals(String.valueOf(other.meta));
    }

    @Override
    public ItemStack clone() {
        try {
            // Shallow, so the clone shares its ItemMeta with this stack, where Bukkit copies the
            // meta.
            return (ItemStack) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Material and amount, as config.yml keeps an item. */
    public Map<String, Object> serialize() {
        return Map.of("==", "org.bukkit.inventory.ItemStack", "type", type.name(), "amount", amount);
    }

    public static ItemStack deserialize(Map<?, ?> map) {
        return new ItemStack(Material.valueOf((String) map.get("type")), map.get("amount") instanceof Integer amount ? amount : 1);
    }

    @Override
    public String toString() {
        return type + " x" + amount + (meta != null ? meta : "");
    }
}
