package pl.mellatia.nusiCollections.util;

import org.bukkit.ChatColor;

public class ColorFixer {

    /**
     * Translates & colour codes, such as &6, into the ones the client shows.
     */
    public static String fixColor(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
