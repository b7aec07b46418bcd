// Stand-in for the Paper API (stubs/), not the real one.
package org.bukkit;

/** Only the materials that config.yml and the tries name. */
public enum Material { AIR, STONE, DIAMOND, EMERALD, GOLD_INGOT, GRAY_STAINED_GLASS_PANE }
