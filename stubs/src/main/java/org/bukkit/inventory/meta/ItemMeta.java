// Stand-in for the Paper API (stubs/), not the real one.
package org.bukkit.inventory.meta;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private Integer customModelData;

    public void setDisplayName(String name) { displayName = name; }
    public void setLore(List<String> lore) { this.lore = lore; }
    public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(List.of(itemFlags)); }
    public void setCustomModelData(Integer data) { customModelData = data; }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // Any level is stored and the restriction flag is ignored, and re-adding an enchant
        // returns false; Bukkit refuses an over-maximum level unless the flag is true.
        return enchants.put(enchantment, level) == null;
    }

    /** Every part that is set; two metas are alike when their texts are. */
    @Override
    public String toString() {
        return " name=" + displayName + " lore=" + lore + " enchants=" + enchants + " flags=" + flags + " model-data=" + customModelData;
    }
}
