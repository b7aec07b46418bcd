/*
 * Builds the collections menu from configuration. Decoration items go into their listed slots,
 * then one item goes in per collection, with lore placeholders filled from its collected and
 * max-collect values. The class is its own InventoryHolder, which is how listeners recognize the
 * menu. openInventory uses a lazily created shared instance and rebuilds the inventory from the
 * current configuration before showing it, so progress saved by payments appears on each open.
 * Configured slots count from 1 and are turned into 0-based indexes here.
 */
package pl.mellatia.nusiCollections.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import pl.mellatia.nusiCollections.manager.ConfigManager;
import pl.mellatia.nusiCollections.util.ColorFixer;

public class InventoryGUI implements InventoryHolder {

    private static InventoryGUI instance;
    /**
     * Replaced by a new Inventory on every rebuild; getInventory returns whichever one is current.
     */
    private Inventory inventory;

    public InventoryGUI() {
        createInventory();
    }

    private void createInventory() {
        FileConfiguration config = ConfigManager.getConfig();
        // Passed unchanged to Bukkit.createInventory, which expects a multiple of 9 between 9 and
        // 54 for chest inventories.
        int guiSize = config.getInt("config.gui-size", 54);
        String guiTitle = ColorFixer.fixColor(Objects.requireNonNull(config.getString("config.gui-title", "Default Title")));
        inventory = Bukkit.createInventory(this, guiSize, guiTitle);
        initializeItems();
    }

    /**
     * Lazily created on first call. This instance is separate from any InventoryGUI constructed
     * directly, but every instance owns its own inventory, and isInventoryGUI recognizes all of
     * them.
     */
    public static InventoryGUI getInstance() {
        if (instance == null) {
            instance = new InventoryGUI();
        }
        return instance;
    }

    private void initializeItems() {
        FileConfiguration config = ConfigManager.getConfig();

        initializeDecorationItems(config);
        // Collections are placed after decorations, so a slot listed for both shows the collection
        // item.
        initializeCollectionItems(config);
    }

    private void initializeDecorationItems(FileConfiguration config) {
        // Process decoration-block items
        ConfigurationSection decorationSection = config.getConfigurationSection("decoration-block");
        if (decorationSection != null) {
            for (String key : decorationSection.getKeys(false)) {
                ConfigurationSection blockSection = decorationSection.getConfigurationSection(key);
                if (blockSection != null) {
                    ItemStack item = createItem(blockSection, 1, 1); // Use 1 for collected and maxCollect as these are not used for decoration items
                    List<Integer> slots = blockSection.getIntegerList("slots");
                    for (int slot : slots) {
                        // Slots in the configuration count from 1, so slot 1 lands at index 0.
                        inventory.setItem(slot - 1, item);
                    }
                }
            }
        }
    }

    private void initializeCollectionItems(FileConfiguration config) {
        // Process collections items
        ConfigurationSection collectionsSection = config.getConfigurationSection("collections");
        if (collectionsSection != null) {
            for (String key : collectionsSection.getKeys(false)) {
                ConfigurationSection collectionSection = collectionsSection.getConfigurationSection(key);
                if (collectionSection != null) {
                    // A missing collected or max-collect value reads as 0.
                    int collected = collectionSection.getInt("collected");
                    int maxCollect = collectionSection.getInt("max-collect");
                    ItemStack item = createItem(collectionSection.getConfigurationSection("item"), collected, maxCollect);
                    int slot = collectionSection.getInt("slot") - 1;
                    inventory.setItem(slot, item);
                }
            }
        }
    }

    private ItemStack createItem(ConfigurationSection section, int collected, int maxCollect) {
        // The name must match a Material constant exactly; an unknown name makes valueOf throw
        // IllegalArgumentException.
        Material material = Material.valueOf(Objects.requireNonNull(section.getString("material", "STONE")));
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();

        if (meta != null) {
            String name = ColorFixer.fixColor(section.getString("name", ""));
            meta.setDisplayName(name);

            // Retrieve lore and add it to the item
            List<String> lore = section.getStringList("lore");
            List<String> coloredLore = new ArrayList<>();

            // Generate progress bar and percentage
            String progressBar = createProgressBar(collected, maxCollect);
            String percent = calculatePercentage(collected, maxCollect);

            // Placeholders are replaced before color translation, so & codes in the lore line and
            // in substituted values are translated together.
            for (String line : lore) {
                coloredLore.add(ColorFixer.fixColor(line
                        .replace("[COLLECTED]", String.valueOf(collected))
                        .replace("[MAXCOLLECT]", String.valueOf(maxCollect))
                        .replace("[PROGRESSBAR]", progressBar)
                        .replace("[PERCENT]", percent)
                ));
            }

            meta.setLore(coloredLore);

            // Retrieve glow property and apply it
            if (section.getBoolean("glow", false)) {
                // Passing true for ignoreLevelRestriction lets the enchantment go on any material.
                meta.addEnchant(Enchantment.DURABILITY, 1, true); // Add enchantment for glow effect
                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS); // Hide the enchantment text
            }

            // Retrieve custom model data if defined
            int modelData = section.getInt("model-data", 0);
            // Zero or a negative value leaves custom model data unset.
            if (modelData > 0) {
                meta.setCustomModelData(modelData);
            }

            item.setItemMeta(meta);
        }

        return item;
    }

    private String createProgressBar(int collected, int maxCollect) {
        FileConfiguration config = ConfigManager.getConfig();
        ConfigurationSection progressBarConfig = config.getConfigurationSection("progress-bar");

        if (progressBarConfig == null) {
            return "";
        }

        int barLength = progressBarConfig.getInt("length", 20);
        String filledChar = progressBarConfig.getString("filled-char", "█");
        String emptyChar = progressBarConfig.getString("empty-char", "█");
        String filledColor = progressBarConfig.getString("filled-color", "&a");
        String emptyColor = progressBarConfig.getString("empty-color", "&7");

        // Example: collected 5, maxCollect 20 and length 20 give 5/20*20 = 5 filled characters and
        // 15 empty ones; the cast truncates, so a partly filled cell counts as empty.
        int filledBars = (int) ((double) collected / maxCollect * barLength);

        // The filled color is written once at the start, while each empty character gets the empty
        // color code in front of it.
        StringBuilder progressBar = new StringBuilder(filledColor);
        for (int i = 0; i < barLength; i++) {
            if (i < filledBars) {
                progressBar.append(filledChar);
            } else {
                progressBar.append(emptyColor).append(emptyChar);
            }
        }

        return ColorFixer.fixColor(progressBar.toString());
    }

    private String calculatePercentage(int collected, int maxCollect) {
        // Guards the division when maxCollect is 0; otherwise 5 of 20 formats as 25.00%, using the
        // default locale's decimal separator.
        if (maxCollect == 0) return "0%";
        double percentage = (double) collected / maxCollect * 100;
        return String.format("%.2f%%", percentage);
    }

    /**
     * Matches any inventory held by an InventoryGUI, including ones from earlier rebuilds.
     */
    public static boolean isInventoryGUI(Inventory inventory) {
        return inventory.getHolder() instanceof InventoryGUI;
    }

    public static void openInventory(Player player) {
        InventoryGUI gui = getInstance();
        gui.refreshInventory();
        player.openInventory(gui.getInventory());
    }

    public void refreshInventory() {
        // Re-reads the configuration and creates a new Inventory, replacing the previous one.
        createInventory();
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
