package pl.mellatia.nusiCollections;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginStartTest {

    @Test
    void enablesWithTheEconomyAndDisablesItselfWithout(@TempDir File folder) throws IOException {
        try (ServerConsole console = new ServerConsole(folder, true)) {
            assertTrue(console.send("join Ala", "Ala /collection").matches("(?s).*Włączony pomyślnie!\nAla opens .*"));
        }
        assertTrue(ServerConsole.config(folder).contains("collections.1"));
        // The folder is the same, so config.yml already exists and only the missing economy
        // differs.
        try (ServerConsole console = new ServerConsole(folder, false)) {
            String out = console.send("join Ala", "Ala /collection");
            assertTrue(out.contains("[SEVERE] [NusiCollections] - Wyłączony ponieważ nie znaleziono ekonomii!"));
            assertFalse(out.contains("Ala opens"));
        }
    }
}
