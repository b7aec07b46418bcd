// Stand-in for the Paper API (stubs/), not the real one.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.bukkit.inventory.ItemStack;

/** Values under dotted paths; a nested section is a live part of the one that holds it. */
public class ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** Takes parsed YAML: keys become strings, maps sections, maps marked "==" items. */
    protected void load(Map<?, ?> data) {
        data.forEach((key, value) -> values.put(String.valueOf(key), value instanceof Map<?, ?> map ? fromYaml(map) : value));
    }

    private static Object fromYaml(Map<?, ?> map) {
        if (map.containsKey("==")) {
            return ItemStack.deserialize(map);
        }
        ConfigurationSection section = new ConfigurationSection();
        section.load(map);
        return section;
    }

    /** The plain maps and values that YAML writes. */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection section ? section.toMap()
                : value instanceof ItemStack item ? item.serialize() : value));
        return map;
    }

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(path);
        }
        ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
        return section != null ? section.get(path.substring(dot + 1)) : null;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
            if (section == null) {
                values.put(path.substring(0, dot), section = new ConfigurationSection());
            }
            section.set(path.substring(dot + 1), value);
        } else if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    /**
     * The deep flag is ignored here, so only this section's own keys come back, unlike Bukkit,
     * which also lists nested paths when it is true.
     */
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(values.keySet()); }
    public boolean isSet(String path) { return get(path) != null; }
    public boolean contains(String path) { return isSet(path); }
    public String getString(String path) { return getString(path, null); }
    public int getInt(String path) { return getInt(path, 0); }
    public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof ConfigurationSection section ? section : null; }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    public int getInt(String path, int def) { return get(path) instanceof Number number ? number.intValue() : def; }
    public double getDouble(String path, double def) { return get(path) instanceof Number number ? number.doubleValue() : def; }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }
    public ItemStack getItemStack(String path) { return get(path) instanceof ItemStack item ? item : null; }
    public List<String> getStringList(String path) { return getList(path, String::valueOf); }
    /**
     * Each entry is cast to Number, so a string entry throws here, unlike Bukkit, which parses
     * numeric strings and skips the rest.
     */
    public List<Integer> getIntegerList(String path) { return getList(path, value -> ((Number) value).intValue()); }

    private <T> List<T> getList(String path, Function<Object, T> convert) {
        List<T> list = new ArrayList<>();
        if (get(path) instanceof List<?> items) {
            items.forEach(item -> list.add(convert.apply(item)));
        }
        return list;
    }
}
