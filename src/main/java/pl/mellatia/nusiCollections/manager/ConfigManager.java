package pl.mellatia.nusiCollections.manager;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import pl.mellatia.nusiCollections.NusiCollections;

/**
 * Holds config.yml from the plugin's data folder. start() copies the default one from the jar on
 * the first start; reload() reads the file again and save() writes the current values to it.
 */
public class ConfigManager {

    private static File file;
    private static FileConfiguration config;

    public static void start() {
        NusiCollections plugin = NusiCollections.getInstance();
        file = new File(plugin.getDataFolder(), "config.yml");
        if (!file.exists()) {
            plugin.saveResource("config.yml", false);
        }
        reload();
    }

    public static FileConfiguration getConfig() {
        return config;
    }

    public static void reload() {
        config = YamlConfiguration.loadConfiguration(file);
    }

    public static void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            NusiCollections.getInstance().getLogger().severe("Nie udało się zapisać config.yml: " + e.getMessage());
        }
    }
}
