// Stand-in for the Paper API (stubs/), not the real one.
package org.bukkit;

public interface OfflinePlayer {
    java.util.UUID getUniqueId();
}
