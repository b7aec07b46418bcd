package pl.mellatia.nusiCollections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminCommandTest {

    @Test
    void setitemAndReloadLastThroughARestart(@TempDir File folder) throws IOException {
        try (ServerConsole console = new ServerConsole(folder, true)) {
            // Ala joins as op because /nusicollection is refused to a player without the
            // permission, as Ola shows below.
            assertTrue(console.send("join Ala op", "Ala give DIAMOND 5", "Ala /nusicollection setitem 1").endsWith("Ustawiono przedmiot kolekcji §61§a!\n"));
            // These edits reach the running plugin only through the reload on the next send.
            ServerConsole.edit(folder, "collections.1.item.name", "&eZmienione");
            ServerConsole.edit(folder, "collections.1.max-collect", 50);
            assertTrue(console.send("Ala /nusicollection reload", "Ala /collection").matches("(?s).*przeładowana!\nAla opens .*name=§eZmienione lore=\\[§7Zebrano: §f0§7/§f50.*"));
            // Paying 3 of the 5 diamonds leaves 2 in slot 0.
            assertTrue(console.send("Ala click 11", "Ala chat 3", "Ala inv").contains("§63 §ado kolekcji!\nAla has \"inventory\"\n  slot 0: DIAMOND x2\n"));
        }
        // A new ServerConsole on the same folder acts as a restart, and Ala is no longer op, yet
        // she can still pay with the item set before it.
        try (ServerConsole console = new ServerConsole(folder, true)) {
            assertTrue(console.send("join Ala", "Ala give DIAMOND 1", "Ala /collection", "Ala click 11", "Ala chat 1").endsWith("§61 §ado kolekcji!\n"));
        }
    }

    @Test
    void refusesOthersTheConsoleAndWrongArguments(@TempDir File folder) throws IOException {
        try (ServerConsole console = new ServerConsole(folder, true)) {
            console.send("join Ala op", "join Ola");
            assertEquals("-> Ola: §cNie masz uprawnień §7(nusi.admin.command)§c!\n", console.send("Ola /nusicollection reload"));
            assertEquals("-> CONSOLE: Tylko gracz może użyć tej komendy!\n", console.send("/nusicollection reload"));
            assertTrue(console.send("Ala /nusicollection").startsWith("-> Ala: §6/nusicollection reload §7- "));
            String usage = "-> Ala: §cPrzedmiot kolekcji ustawia się komendą §6/nusicollection setitem <id>\n";
            // An unknown subcommand and a setitem without an id both print the same usage line.
            assertEquals(usage + usage, console.send("Ala /nusicollection foo", "Ala /nusicollection setitem"));
            assertTrue(console.send("Ala /nusicollection setitem 99").endsWith("Nie znaleziono takiej kolekcji!\n"));
            // Ala was given no items in this test, so she holds nothing.
            assertTrue(console.send("Ala /nusicollection setitem 1").endsWith("Musisz trzymać przedmiot w ręce!\n"));
        }
    }
}
