// Stand-in for the Paper API (stubs/), not the real one.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
    private final JavaPlugin plugin;
    private CommandExecutor executor;

    public PluginCommand(JavaPlugin plugin) { this.plugin = plugin; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /**
     * Unlike Bukkit, no permission test runs before the executor here.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!plugin.isEnabled()) {
            sender.sendMessage("Cannot execute command '" + label + "': " + plugin.getDescription().getName() + " is disabled.");
            return true;
        }
        boolean success = executor.onCommand(sender, this, label, args);
        if (!success) {
            sender.sendMessage("/" + label); // the default usage line
        }
        return success;
    }
}
