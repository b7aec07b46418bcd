// Stand-in for the Paper API (stubs/), not the real one.
package org.bukkit.scheduler;

public interface BukkitScheduler {
    /** Queues the task for the server's main thread. */
    BukkitTask runTask(org.bukkit.plugin.Plugin plugin, Runnable task);
}
