// Stand-in for a Paper server with Vault and an economy plug-in (stubs/), not the real server.
package org.bukkit;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.kyori.adventure.text.Component;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Loads plugins/*.jar, then acts out console lines (see the README); Vault and an economy unless --no-vault. */
public class Server implements BukkitScheduler, Economy {
    private final File folder;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<UUID, Double> balances = new HashMap<>();
    private final Queue<Runnable> mainThreadTasks = new ConcurrentLinkedQueue<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { System.out.println("-> CONSOLE: " + message); }
        public String getName() { return "CONSOLE"; }
    };

    public Server(File folder, boolean vault) {
        this.folder = folder;
        Bukkit.setServer(this);
        if (vault) {
            load(new JavaPlugin() { }, new PluginDescriptionFile(new ByteArrayInputStream("name: Vault".getBytes())));
            servicesManager.register(Economy.class, this, pluginManager.getPlugin("Vault"));
        }
    }

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server(new File("."), !List.of(args).contains("--no-vault"));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars != null ? jars : new File[0]) {
            server.load(jar);
        }
        server.enable();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            server.line(line);
        }
        server.stop();
        System.exit(0);
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public CommandSender getConsoleSender() { return console; }
    public Collection<? extends Player> getOnlinePlayers() { return players.values(); }

    /** Loads a plug-in jar, or a folder of classes, whose plugin.yml names its main class. */
    public void load(File file) throws IOException {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            PluginDescriptionFile description = new PluginDescriptionFile(in);
            load((JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance(), description);
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot load " + file, e);
        }
    }

    private void load(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        pluginManager.addPlugin(plugin);
    }

    public void enable() {
        Arrays.stream(pluginManager.getPlugins()).forEach(pluginManager::enablePlugin);
    }

    public void stop() {
        Arrays.stream(pluginManager.getPlugins()).forEach(pluginManager::disablePlugin);
    }

    /** Acts out one console line, then runs the tasks it queued for the main thread. */
    public void line(String line) {
        String[] words = line.trim().split(" +", 3);
        try {
            if (words[0].startsWith("/")) {
                dispatchCommand(console, line.trim().substring(1));
            } else if (words[0].equals("join")) {
                players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op")));
            } else {
                act(players.get(words[0]), words[1], words.length > 2 ? words[2] : "");
            }
            // Tasks queued by runTask run here after every line, including those queued from the
            // chat thread, whereas a real server runs them on a later tick.
            for (Runnable task = mainThreadTasks.poll(); task != null; task = mainThreadTasks.poll()) {
                task.run();
            }
        } catch (RuntimeException | InterruptedException e) {
            System.out.println("Error in '" + line + "': " + e);
        }
    }

    private void act(Player player, String action, String rest) throws InterruptedException {
        String[] args = rest.split(" +");
        UUID uuid = player.getUniqueId();
        switch (action) {
            case "click" -> {
                if (player.getOpenInventory() != null) {
                    InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(args[0]));
                    pluginManager.callEvent(event);
                    System.out.print(event.isCancelled() ? "" : player.getName() + " moves the item of slot " + args[0] + "\n");
                }
            }
            case "chat" -> {
                AsyncChatEvent event = new AsyncChatEvent(player, Component.text(rest));
                Thread chatThread = new Thread(() -> pluginManager.callEvent(event));
                chatThread.start();
                chatThread.join();
                System.out.print(event.isCancelled() ? "" : "<" + player.getName() + "> " + rest + "\n");
            }
            case "give" -> player.getInventory().addItem(new ItemStack(Material.valueOf(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 1));
            case "money" -> balances.merge(uuid, Double.parseDouble(args[0]), Double::sum);
            case "inv" -> System.out.println(player.getName() + " has " + player.getInventory() + "\n  balance " + balances.getOrDefault(uuid, 0.0));
            default -> dispatchCommand(player, (action + " " + rest).substring(1));
        }
    }

    /** Runs a plug-in's command; one that no plug-in registered is only printed. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        for (Plugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = ((JavaPlugin) plugin).getCommand(words[0]);
            if (command != null) {
                return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        System.out.println(sender.getName() + " runs /" + commandLine);
        return false;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        mainThreadTasks.add(task);
        return null;
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return balances.getOrDefault(player.getUniqueId(), 0.0) >= amount;
    }

    @Override
    public boolean withdrawPlayer(OfflinePlayer player, double amount) {
        // Returns a boolean and refuses an amount above the balance, whereas Vault's
        // withdrawPlayer returns an EconomyResponse.
        return has(player, amount) && balances.merge(player.getUniqueId(), -amount, Double::sum) != null;
    }
}
