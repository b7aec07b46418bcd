// Stand-in for the Paper API (stubs/), not the real one.
package org.bukkit.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public void addPlugin(Plugin plugin) { plugins.put(plugin.getDescription().getName(), plugin); }
    public Plugin getPlugin(String name) { return plugins.get(name); }
    public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }
    public void enablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(true); }
    public void registerEvents(Listener listener, Plugin plugin) { HandlerList.register(listener, plugin); }
    public void callEvent(Event event) { HandlerList.call(event); }

    /** Calls onDisable if the plug-in is enabled, then drops its listeners. */
    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
        HandlerList.unregisterAll(plugin);
    }
}
