// Stand-in for the Paper API (stubs/), not the real one.
package org.bukkit.configuration.file;

public abstract class FileConfiguration extends org.bukkit.configuration.ConfigurationSection {
    public abstract void save(java.io.File file) throws java.io.IOException;
}
