/*
 * Reacts to clicks in the collections menu. Every click there is cancelled, and the clicked raw
 * slot is mapped to the collection whose 1-based slot matches it. For item or vault collections
 * the menu closes and a chat-mode user is registered, so the player's next chat message is treated
 * as an amount. The shared UserManager carries that state to the chat listener.
 */
package pl.mellatia.nusiCollections.listener;

import java.util.Optional;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import pl.mellatia.nusiCollections.inventory.InventoryGUI;
import pl.mellatia.nusiCollections.manager.ConfigManager;
import pl.mellatia.nusiCollections.user.UserManager;
import pl.mellatia.nusiCollections.util.ColorFixer;

public class InventoryClickListener implements Listener {

    private final InventoryGUI inventoryGUI;
    private final UserManager userManager;

    public InventoryClickListener(InventoryGUI inventoryGUI, UserManager userManager) {
        this.inventoryGUI = inventoryGUI;
        this.userManager = userManager;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;

        Inventory openedInventory = event.getInventory();
        // event.getInventory returns the top inventory of the view, so clicks in the player's own
        // inventory are cancelled too while the menu is open.
        if (!InventoryGUI.isInventoryGUI(openedInventory)) return;

        event.setCancelled(true);

        // Raw slots below the menu size index the menu itself; higher values belong to the
        // player's inventory.
        int clickedSlot = event.getRawSlot();
        ConfigurationSection collectionsSection = ConfigManager.getConfig().getConfigurationSection("collections");
        if (collectionsSection == null) return;

        // Find collection by slot
        Optional<String> matchingKey = collectionsSection.getKeys(false).stream()
                .filter(key -> {
                    ConfigurationSection section = collectionsSection.getConfigurationSection(key);
                    return section != null && (section.getInt("slot") - 1) == clickedSlot;
                })
                .findFirst();

        matchingKey.ifPresent(key -> handleCollectionClick(player, collectionsSection.getConfigurationSection(key), key));
    }

    private void handleCollectionClick(Player player, ConfigurationSection section, String key) {
        // Matching is case-insensitive; any value other than ITEM or VAULT, including a missing
        // one, makes the click do nothing beyond the cancel.
        String economy = section.getString("economy", "").toUpperCase();

        switch (economy) {
            case "ITEM" -> handleItemEconomy(player, section, key);
            case "VAULT" -> handleVaultEconomy(player, key);
        }
    }

    private void handleItemEconomy(Player player, ConfigurationSection section, String key) {
        ItemStack itemStack = section.getItemStack("economy-item");
        // An item collection with no stored economy-item sends the setitem usage and does not
        // start chat mode.
        if (itemStack == null) {
            player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.setitem")));
            return;
        }

        itemStack.setAmount(1);
        createUserAndNotify(player, key, "ITEM");
    }

    private void handleVaultEconomy(Player player, String key) {
        createUserAndNotify(player, key, "VAULT");
    }

    private void createUserAndNotify(Player player, String key, String economyType) {
        player.closeInventory();
        // Starts chat mode with amount 0; the collection key is parsed as an int for storage, so
        // collection keys are expected to be numeric.
        userManager.createUser(player.getUniqueId(), true, 0, Integer.parseInt(key), economyType);
        player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.value")));
    }
}
