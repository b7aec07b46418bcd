package pl.mellatia.nusiCollections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import io.papermc.paper.event.player.AsyncChatEvent;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerJobsTest {

    /**
     * Reopens the menu and clicks slot 11, the diamond collection, so the next chat line is read
     * as an amount.
     */
    private static final String[] PICK_DIAMONDS = {"Ala /collection", "Ala click 11"};

    @Test
    void menuShowsEachItemAndItsProgress(@TempDir File folder) throws IOException {
        try (ServerConsole console = new ServerConsole(folder, true)) {
            // The console is refused before any player has joined.
            assertTrue(console.send("/collection").endsWith("-> CONSOLE: Tylko gracz może użyć tej komendy!\n"));
            String menu = console.send("join Ala op", "Ala /collection");
            assertTrue(menu.startsWith("Ala opens \"§8Kolekcje serwera\"\n  slot 0: GRAY_STAINED_GLASS_PANE x1"));
            assertTrue(menu.contains("slot 11: DIAMOND x1 name=§bDiamenty lore=[§7Zebrano: §f0§7/§f30, "));
            assertTrue(menu.contains("enchants={DURABILITY=1} flags=[HIDE_ENCHANTS] model-data=1001\n  slot 15: GOLD_INGOT"));
            console.send("Ala give DIAMOND 7", "Ala /nusicollection setitem 1", "Ala /collection", "Ala click 11", "Ala chat 7");
            // 7 of 30 is 23.33%, and the bar has 20 cells, 4 of them filled, since 7/30 of 20 is
            // 4.67. The pattern accepts either a dot or a comma as the decimal separator.
            assertTrue(console.send(PICK_DIAMONDS).matches("(?s).*§f7§7/§f30, §a████(§7█){16} §f23[.,]33%].*"));
        }
    }

    @Test
    void onlyACollectionsSlotStartsThePromptAndNoClickMovesAnItem(@TempDir File folder) throws IOException {
        try (ServerConsole console = new ServerConsole(folder, true)) {
            console.send("join Ala", "Ala /collection");
            // Slots 0 and 13 print nothing, and no click prints a "moves the item" line, so every
            // click was cancelled. Slot 11 only answers with the usage line because Ala, who is
            // not op, has no item set for collection 1.
            assertEquals("-> Ala: §cPrzedmiot kolekcji ustawia się komendą §6/nusicollection setitem <id>\n",
                    console.send("Ala click 0", "Ala click 13", "Ala click 11"));
            // Collection 2 pays in money, and Ala has no balance yet.
            assertTrue(console.send("Ala click 15", "Ala chat 1").matches("Ala closes .*\n.*Wpisz.*\n.*Nie masz tyle pieniędzy!\n"));
        }
    }

    @Test
    void payingItemsTakesThemAcrossStacksAndSavesTheCount(@TempDir File folder) throws IOException {
        try (ServerConsole console = new ServerConsole(folder, true)) {
            // The two gives of 20 make 40 diamonds in two stacks.
            console.send("join Ala op", "Ala give DIAMOND 20", "Ala give DIAMOND 20", "Ala /nusicollection setitem 1");
            assertTrue(console.send(PICK_DIAMONDS).contains("Ala closes"));
            // After an invalid amount the prompt ends, so "hello" is not cancelled and is printed
            // as ordinary chat.
            assertTrue(console.send("Ala chat abc", "Ala chat hello").matches(".*Podaj poprawną liczbę.*\n<Ala> hello\n"));
            console.send(PICK_DIAMONDS);
            // 25 is taken as all 20 from slot 0 plus 5 from slot 1, which leaves 15 there.
            assertTrue(console.send("Ala chat 25", "Ala inv").contains("§625 §ado kolekcji!\nAla has \"inventory\"\n  slot 1: DIAMOND x15\n"));
            assertEquals(25, ServerConsole.config(folder).getInt("collections.1.collected"));
        }
    }

    @Test
    void itemPaymentRefusesZeroTooFewItemsAndAFullCollection(@TempDir File folder) throws IOException {
        // Editing before the server starts first writes the default config.yml, then sets the
        // payment item, so no setitem is needed.
        ServerConsole.edit(folder, "collections.1.economy-item", new ItemStack(Material.DIAMOND));
        try (ServerConsole console = new ServerConsole(folder, true)) {
            console.send("join Ala", "Ala give DIAMOND 3");
            console.send(PICK_DIAMONDS);
            assertTrue(console.send("Ala chat 0").contains("Podaj poprawną liczbę"));
            console.send(PICK_DIAMONDS);
            assertTrue(console.send("Ala chat 4", "Ala inv").contains("Nie masz tylu przedmiotów!\nAla has \"inventory\"\n  slot 0: DIAMOND x3\n"));
        }
        // 30 is the collection's maximum, as the /30 in its lore shows, so the next payment finds
        // it full.
        ServerConsole.edit(folder, "collections.1.collected", 30);
        try (ServerConsole console = new ServerConsole(folder, true)) {
            console.send("join Ala", "Ala give DIAMOND 3");
            console.send(PICK_DIAMONDS);
            assertTrue(console.send("Ala chat 1").contains("Ta kolekcja jest już pełna!"));
        }
    }

    @Test
    void payingMoneyWithdrawsTheAmountTimesTheCost(@TempDir File folder) throws IOException {
        try (ServerConsole console = new ServerConsole(folder, true)) {
            console.send("join Ala", "Ala money 100", "Ala /collection", "Ala click 15");
            // 10 units take 25 from 100, which makes the cost 2.5 each.
            assertTrue(console.send("Ala chat 10", "Ala inv").endsWith("balance 75.0\n"));
            String out = console.send("Ala /collection", "Ala click 15", "Ala chat 100", "Ala inv");
            // 100 units would cost 250, more than the 75 left, so the balance is unchanged.
            assertTrue(out.matches("(?s).*Nie masz tyle pieniędzy!.*balance 75.0\n"));
            assertEquals(10, ServerConsole.config(folder).getInt("collections.2.collected"));
            console.send("Ala /collection", "Ala click 15");
            // Two messages in one tick: only the first pays.
            Player ala = Bukkit.getOnlinePlayers().iterator().next();
            // Both events are fired on the test thread, outside any console line, so their queued
            // tasks wait for the next send.
            Bukkit.getPluginManager().callEvent(new AsyncChatEvent(ala, Component.text("10")));
            Bukkit.getPluginManager().callEvent(new AsyncChatEvent(ala, Component.text("10")));
            // The first "Ala inv" prints its balance before the queued tasks run; the second shows
            // 50.0, so only one payment of 25 went through.
            assertTrue(console.send("Ala inv", "Ala inv").endsWith("balance 50.0\n"));
        }
    }

    @Test
    void completingRunsTheRewardsOnceOrForEachPlayerAndStartsOver(@TempDir File folder) throws IOException {
        ServerConsole.edit(folder, "collections.1.economy-item", new ItemStack(Material.DIAMOND));
        // 29 of 30 means that one diamond completes the collection.
        ServerConsole.edit(folder, "collections.1.collected", 29);
        try (ServerConsole console = new ServerConsole(folder, true)) {
            console.send("join Ala", "join Ola", "Ala give DIAMOND 5");
            console.send(PICK_DIAMONDS);
            String title = " title: §6Kolekcja §bDiamenty | §7została ukończona: §bDiamenty\n";
            // Of the 5 offered, only 1 is accepted. The diamond_block reward goes to Ala alone,
            // while the diamond and the title go to each online player.
            assertEquals("-> Ala: §aWpłaciłeś §61 §ado kolekcji!\n"
                    + "CONSOLE runs /give Ala diamond_block 1\n-> Ala" + title
                    + "CONSOLE runs /give Ala diamond 1\n-> Ala" + title
                    + "CONSOLE runs /give Ola diamond 1\n-> Ola" + title
                    + "-> Ala: §aUkończyłeś kolekcję ostatnią wpłatą §61§a!\n", console.send("Ala chat 5"));
            // After completing, the count starts again at 0.
            assertEquals(0, ServerConsole.config(folder).getInt("collections.1.collected"));
        }
    }
}
