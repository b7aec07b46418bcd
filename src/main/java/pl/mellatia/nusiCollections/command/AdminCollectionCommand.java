/*
 * Handles the admin command. After a permission check it either reloads the configuration or, for
 * "setitem <id>", stores the item held in the main hand as the payment item of an existing
 * collection and saves. Every branch returns true, so Bukkit never prints the command's usage
 * text.
 */
package pl.mellatia.nusiCollections.command;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import pl.mellatia.nusiCollections.manager.ConfigManager;
import pl.mellatia.nusiCollections.util.ColorFixer;

public class AdminCollectionCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {

            if (!player.hasPermission("nusi.admin.command")) {
                player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.no-admin-perms")).replace("[PERMS]", "nusi.admin.command"));
                return true;
            }

            if (args.length == 0) {
                player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.help")));
                return true;
            }

            if (args[0].equalsIgnoreCase("reload")) {
                // The confirmation is read before the reload, so its text comes from the old
                // configuration.
                player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.reload")));
                ConfigManager.reload();
                return true;
            }

            // Any first argument other than reload or setitem, or setitem without an id, falls
            // through to the setitem usage message.
            if (args.length < 2 || !args[0].equalsIgnoreCase("setitem")) {
                player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.setitem")));
                return true;
            }

            String collectionId = args[1];

            // Only ids already present under collections are accepted, so setitem never creates a
            // new collection.
            if (!ConfigManager.getConfig().contains("collections." + collectionId)) {
                player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.collection-not-found")));
                return true;
            }

            // Get the item in the player's main hand
            ItemStack itemInHand = player.getInventory().getItemInMainHand();

            if (itemInHand == null || itemInHand.getType() == Material.AIR) {
                player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.hold-item")));
                return true;
            }

            // Set the economy item
            FileConfiguration config = ConfigManager.getConfig();

            // Store the item without reducing its stack size
            config.set("collections." + collectionId + ".economy-item", itemInHand.clone());
            ConfigManager.save();

            player.sendMessage(ColorFixer.fixColor(ConfigManager.getConfig().getString("messages.itemset")).replace("[COLLECTION]", collectionId));
            return true;
        } else {
            // Console and other non-player senders get the raw message, without color translation.
            sender.sendMessage(ConfigManager.getConfig().getString("messages.only-players"));
            return true;
        }
    }
}
