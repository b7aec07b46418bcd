/*
 * Boots the plugin. It loads the configuration and requires a Vault economy provider. It then
 * wires one shared GUI and one shared user registry into the click listener, the chat listener and
 * the player command. Both listeners receive the same UserManager, so a collection chosen in the
 * menu is visible to the chat handler that later reads the amount. The economy handle is kept in a
 * static field that getEcon returns.
 */
package pl.mellatia.nusiCollections;

import net.milkbowl.vault.economy.Economy;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import pl.mellatia.nusiCollections.command.AdminCollectionCommand;
import pl.mellatia.nusiCollections.command.CollectionCommand;
import pl.mellatia.nusiCollections.inventory.InventoryGUI;
import pl.mellatia.nusiCollections.listener.InventoryClickListener;
import pl.mellatia.nusiCollections.listener.PlayerChatListener;
import pl.mellatia.nusiCollections.manager.ConfigManager;
import pl.mellatia.nusiCollections.user.UserManager;

public final class NusiCollections extends JavaPlugin {

    private static NusiCollections instance;
    private static Economy econ;

    @Override
    public void onEnable() {

        // Set first so getInstance returns this plugin for everything below and for tasks
        // scheduled later.
        instance = this;

        ConfigManager.start();

        // Without an economy the plugin disables itself and returns early, so no metrics,
        // listeners or commands are registered.
        if (!setupEconomy()) {
            getLogger().severe(String.format("[%s] - Wyłączony ponieważ nie znaleziono ekonomii!", getDescription().getName()));
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // Metrics start only after the economy check has passed.
        new Metrics(NusiCollections.getInstance(), 23361);

        InventoryGUI inventoryGUI = new InventoryGUI();
        UserManager userManager = new UserManager();

        Bukkit.getPluginManager().registerEvents(new InventoryClickListener(inventoryGUI, userManager), this);
        Bukkit.getPluginManager().registerEvents(new PlayerChatListener(inventoryGUI, userManager, econ), this);

        getCommand("collection").setExecutor(new CollectionCommand(inventoryGUI));
        getCommand("nusicollection").setExecutor(new AdminCollectionCommand());

        getLogger().info(String.format("[%s] - Włączony pomyślnie!", getDescription().getName()));
    }

    @Override
    public void onDisable() {

        // Removes every event handler registered for this plugin.
        HandlerList.unregisterAll(this);

        getLogger().info(String.format("[%s] - Pomyślnie wyłączony!", getDescription().getName()));
    }

    private boolean setupEconomy() {
        // Returns false when Vault is not installed or no plugin has registered an Economy
        // service; otherwise true only if the provider itself is non-null.
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    public static NusiCollections getInstance() {
        return instance;
    }

    public static Economy getEcon() {
        return econ;
    }
}
