package pl.mellatia.nusiCollections;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;

/** The stand-in server with the plugin loaded from target/classes, driven by console lines. */
class ServerConsole implements AutoCloseable {

    private final PrintStream systemOut = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Server server;

    ServerConsole(File folder, boolean vault) throws IOException {
        new File(folder, "plugins/bStats").mkdirs();
        Files.writeString(new File(folder, "plugins/bStats/config.yml").toPath(), "enabled: false\n");
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server(folder, vault);
        server.load(new File("target/classes"));
        server.enable();
    }

    /** Acts the lines out and returns what was printed since the last call. */
    String send(String... lines) throws IOException {
        for (String line : lines) {
            server.line(line);
        }
        String printed = out.toString("UTF-8");
        out.reset();
        return printed;
    }

    @Override
    public void close() {
        server.stop();
        System.setOut(systemOut);
    }

    static YamlConfiguration config(File folder) {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/NusiCollections/config.yml"));
    }

    /** Sets a value in config.yml on disk, the default one at first. */
    static void edit(File folder, String path, Object value) throws IOException {
        File file = new File(folder, "plugins/NusiCollections/config.yml");
        if (file.getParentFile().mkdirs()) {
            Files.copy(new File("target/classes/config.yml").toPath(), file.toPath());
        }
        YamlConfiguration config = config(folder);
        config.set(path, value);
        config.save(file);
    }
}
