/*
 * Runs the collection command: a player who sends it gets the collections inventory opened, while
 * any other sender, such as the console, gets the messages.only-players text read from the current
 * config.
 */
package pl.mellatia.nusiCollections.command;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pl.mellatia.nusiCollections.inventory.InventoryGUI;
import pl.mellatia.nusiCollections.manager.ConfigManager;

/**
 * Handles /collection: opens the collections menu for the player. Only players can use it.
 */
public class CollectionCommand implements CommandExecutor {

    private final InventoryGUI inventoryGUI;

    public CollectionCommand(InventoryGUI inventoryGUI) {
        this.inventoryGUI = inventoryGUI;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {
            InventoryGUI.openInventory(player);
        } else {
            sender.sendMessage(ConfigManager.getConfig().getString("messages.only-players"));
        }
        // Returning true in both cases tells the server the command was handled, so it never
        // prints the usage line from plugin.yml.
        return true;
    }
}
