// Stand-in for the Paper API (stubs/), not the real one.
package org.bukkit.plugin;

public interface Plugin {
    java.util.logging.Logger getLogger();
    PluginDescriptionFile getDescription();
    boolean isEnabled();
}
