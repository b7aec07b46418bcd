// Stand-in for the Vault API (stubs/), not the real one.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    boolean has(OfflinePlayer player, double amount);
    boolean withdrawPlayer(OfflinePlayer player, double amount);
}
