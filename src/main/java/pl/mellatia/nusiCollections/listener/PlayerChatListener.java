/*
 * Completes a payment started in the menu. A chat message from a player in chat mode is cancelled
 * and then parsed as a quantity on the main server thread. The quantity is capped at what the
 * collection still needs, paid in the stored item or through Vault, and added to the collection's
 * collected count in the configuration. When the count reaches max-collect, the configured
 * commands run, titles are shown and the count resets to 0. Every outcome clears the user's chat
 * flag, and the entry is removed after a payment or when a message arrives after chat mode has
 * ended.
 */
package pl.mellatia.nusiCollections.listener;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.List;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

import pl.mellatia.nusiCollections.NusiCollections;
import pl.mellatia.nusiCollections.inventory.InventoryGUI;
import pl.mellatia.nusiCollections.manager.ConfigManager;
import pl.mellatia.nusiCollections.user.User;
import pl.mellatia.nusiCollections.user.UserManager;
import pl.mellatia.nusiCollections.util.ColorFixer;

public class PlayerChatListener implements Listener {

    private final InventoryGUI inventoryGUI;
    private final UserManager userManager;

    private final Economy economy;

    public PlayerChatListener(InventoryGUI inventoryGUI, UserManager userManager, Economy economy) {
        this.inventoryGUI = inventoryGUI;
        this.userManager = userManager;
        this.economy = economy;
    }

    @EventHandler
    public void onPlayerChat(AsyncChatEvent event) {
        Player player = event.getPlayer();
        User user = userManager.getUser(player.getUniqueId());

        // Players with no entry, or whose chat flag is off, chat normally.
        if (user == null || !user.isChat()) return;

        event.setCancelled(true);
        // Converted to a plain legacy string so it can be parsed as an integer.
        String input = LegacyComponentSerializer.legacySection().serialize(event.message());

        // AsyncChatEvent can fire off the main thread, so the work is scheduled back onto it
        // because it touches inventories, configuration and the economy.
        Bukkit.getScheduler().runTask(NusiCollections.getInstance(), () -> processPlayerInput(player, user, input));
    }

    private void processPlayerInput(Player player, User user, String input) {
        // Sent before an earlier message's task ended chat mode: nothing is paid.
        if (!user.isChat()) {
            handleInvalidInput(player, user);
            return;
        }

        int amount;
        try {
            // Surrounding whitespace is trimmed; any other non-numeric text, and values beyond the
            // int range, fail parsing.
            amount = Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            handleInvalidInput(player, user);
            return;
        }

        // Zero and negative numbers are rejected the same way as unparseable text.
        if (amount <= 0) {
            handleInvalidInput(player, user);
            return;
        }

        ConfigurationSection collectionSection = ConfigManager.getConfig()
                .getConfigurationSection("collections." + user.getKey());

        if (collectionSection == null) {
            player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.error-in-collection")));
            user.setChat(false);
            return;
        }

        int maxCollect = collectionSection.getInt("max-collect");
        int collected = collectionSection.getInt("collected");
        // Caps the payment at what remains: max-collect 100, collected 90 and input 25 give
        // toCollect 10.
        int toCollect = Math.min(amount, maxCollect - collected);

        // Zero or less means the collection is already full.
        if (toCollect <= 0) {
            player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.max-item")));
            user.setChat(false);
            return;
        }

        if (!processPayment(player, user, collectionSection, toCollect)) {
            user.setChat(false);
            return;
        }

        // Chat mode ends only after the payment succeeds, and before the count is updated.
        user.setChat(false);
        updateCollection(player, collectionSection, collected, toCollect);
    }

    private void handleInvalidInput(Player player, User user) {
        // With the flag on, bad input ends chat mode but keeps the entry; with the flag off, which
        // only happens through the check at the top of processPlayerInput, the entry is removed.
        if (user.isChat()) {
            player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.error-value")));
            user.setChat(false);
        } else {
            player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.cancel-pay")));
            userManager.removeUser(player.getUniqueId());
        }
    }

    private boolean processPayment(Player player, User user, ConfigurationSection collectionSection, int toCollect) {
        // Only the exact strings ITEM and VAULT stored on the user lead to a payment; anything
        // else counts as a failed payment.
        if ("ITEM".equals(user.getEconomy())) {
            return processItemPayment(player, collectionSection, toCollect);
        } else if ("VAULT".equals(user.getEconomy())) {
            return processVaultPayment(player, collectionSection, toCollect);
        }
        return false;
    }

    private boolean processItemPayment(Player player, ConfigurationSection collectionSection, int toCollect) {
        ItemStack economyItem = collectionSection.getItemStack("economy-item");
        if (economyItem == null) {
            player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.error-item")));
            return false;
        }

        // containsAtLeast compares items by similarity, ignores the stored stack's amount and
        // counts matching items across all slots.
        if (!player.getInventory().containsAtLeast(economyItem, toCollect)) {
            player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.no-enough-item")));
            return false;
        }

        // The amount is set to the quantity owed so that removeItem takes exactly that many.
        economyItem.setAmount(toCollect);
        player.getInventory().removeItem(economyItem);
        return true;
    }

    private boolean processVaultPayment(Player player, ConfigurationSection collectionSection, int toCollect) {
        if (economy == null) {
            player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.error-with-vault")));
            return false;
        }

        // Example: toCollect 10 with economy-cost 2.5 costs 25.0; a missing cost defaults to 1.0
        // per unit.
        double cost = toCollect * collectionSection.getDouble("economy-cost", 1.0);
        if (!economy.has(player, cost)) {
            player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.no-enough-vault")));
            return false;
        }

        economy.withdrawPlayer(player, cost);
        return true;
    }

    private void updateCollection(Player player, ConfigurationSection collectionSection, int collected, int toCollect) {
        int newCollected = collected + toCollect;
        // Saved here so the new progress persists before any completion handling runs.
        collectionSection.set("collected", newCollected);
        ConfigManager.save();

        player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.success-pay"))
                .replace("[VALUE]", String.valueOf(toCollect)));

        if (newCollected >= collectionSection.getInt("max-collect")) {
            executeCommands(collectionSection.getStringList("commands"), collectionSection, player);
            player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.completed-item"))
                    .replace("[VALUE]", String.valueOf(toCollect)));
            // Because toCollect is capped, the count here equals max-collect exactly, and the
            // collection restarts from 0.
            collectionSection.set("collected", 0);
            ConfigManager.save();
        }
        // The entry is removed after every successful payment, whether or not it completed the
        // collection.
        userManager.removeUser(player.getUniqueId());
    }

    private void executeCommands(List<String> commands, ConfigurationSection collectionSection, Player player) {

        // [NAME] is inserted before colors are translated, so & codes in item.name are applied in
        // both the title and the subtitle.
        String title = ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.title")
                .replace("[NAME]", collectionSection.getString("item.name")));

        String subtitle = ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.subtitle")
                .replace("[NAME]", collectionSection.getString("item.name")));

        for (String command : commands) {

            // A command containing [LASTPLAYER] runs once from the console for the paying player,
            // who alone gets the title; continue skips the per-player loop.
            if(command.contains("[LASTPLAYER]")) {
                String processedCommand = command.replace("[LASTPLAYER]", player.getName());
                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), processedCommand);
                player.sendTitle(title, subtitle); continue;
            }

            // Any other command runs once per online player with [PLAYER] replaced, so a command
            // without [PLAYER] runs once for each player online, and each online player gets the
            // title once per such command.
            for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                String processedCommand = command.replace("[PLAYER]", onlinePlayer.getName());
                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), processedCommand);
                onlinePlayer.sendTitle(title, subtitle);
            }
        }
    }
}
