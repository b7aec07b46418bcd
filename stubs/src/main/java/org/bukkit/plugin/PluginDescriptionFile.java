// Stand-in for the Paper API (stubs/), not the real one.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Name, version, main class and commands, as a plugin.yml gives them. */
public class PluginDescriptionFile {
    private final Map<?, ?> yaml;

    public PluginDescriptionFile(InputStream stream) { yaml = new Yaml().load(stream); }
    public String getName() { return String.valueOf(yaml.get("name")); }
    public String getVersion() { return String.valueOf(yaml.get("version")); }
    public String getMain() { return String.valueOf(yaml.get("main")); }
    public Map<?, ?> getCommands() { return yaml.get("commands") instanceof Map<?, ?> map ? map : Map.of(); }
}
