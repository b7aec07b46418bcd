// Stand-in for the Paper API (stubs/), not the real one.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

/** What a player is sent, and each inventory they open, is printed. An op holds every permission. */
public class Player implements HumanEntity, CommandSender, OfflinePlayer {
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() { return name; }
    /**
     * Derived from the name alone, so equal names always share a UUID, where Bukkit gives the
     * account's own UUID.
     */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public boolean hasPermission(String permission) { return op; }
    public PlayerInventory getInventory() { return inventory; }
    /**
     * Null when nothing is open, unlike Bukkit, which returns an InventoryView that is never null.
     */
    public Inventory getOpenInventory() { return openInventory; }
    public void sendMessage(String message) { System.out.println("-> " + name + ": " + message); }
    public void sendTitle(String title, String subtitle) { System.out.println("-> " + name + " title: " + title + " | " + subtitle); }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.println(name + " opens " + inventory);
    }

    public void closeInventory() {
        openInventory = null;
        System.out.println(name + " closes the inventory");
    }
}
