/*
 * Keeps the spawn JSON files in a folder under the process working directory and fills it from
 * bundled defaults named in an index resource. loadEntries walks that folder and turns each JSON
 * object file into a SpawnEntry keyed by its path relative to the spawns root. The same path is
 * used to find a file's bundled copy when reset restores it. After files change, markChanged
 * queues a resource reload on a running server. loadEntries, reset and installMissingDefaults are
 * synchronized on the class, so file installs, reads and restores do not overlap.
 */
package torlador.config;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class SpawnConfigManager {
    public static final String MOD_ID = "cobblemon-all-in-the-one";
    /**
     * Null until initialize or configRoot() first resolves it.
     */
    private static Path configRoot;

    private SpawnConfigManager() {}

    public static void initialize() {
        try {
            configRoot = Paths.get(System.getProperty("user.dir"), "config", MOD_ID);
            installMissingDefaults();
            System.out.println("[Cobblemon All in the One] NeoForge configurable spawns: " + configRoot);
        } catch (Exception e) {
            log("Could not create the configuration", e);
        }
    }

    public static Path configRoot() {
        if (configRoot == null) {
            configRoot = Paths.get(System.getProperty("user.dir"), "config", MOD_ID);
        }
        return configRoot;
    }

    public static Path spawnsRoot() {
        return configRoot().resolve("spawns");
    }

    public static synchronized List<SpawnEntry> loadEntries() throws IOException {
        // Defaults are installed on every load, so any bundled file deleted from disk is copied
        // back.
        installMissingDefaults();
        List<SpawnEntry> result = new ArrayList<>();
        try (Stream<Path> stream = Files.walk(spawnsRoot())) {
            List<Path> files = stream
                    .filter(Files::isRegularFile)
                    .filter(path -> path.toString().toLowerCase(Locale.ROOT).endsWith(".json"))
                    .sorted()
                    .toList();
            for (Path file : files) {
                Object raw = JsonIO.read(file);
                // Files whose parsed value is not a Map are skipped without any message.
                if (!(raw instanceof Map<?, ?> jsonMap)) continue;
                Map<String, Object> values = cast(jsonMap);
                // Backslashes become slashes so the name matches the "/default_spawns/" resource
                // path on Windows, turning "a\b.json" into "a/b.json".
                String relativeName = spawnsRoot().relativize(file).toString().replace('\\', '/');
                result.add(new SpawnEntry(file, relativeName, values));
            }
        }
        return result;
    }

    public static synchronized void reset(SpawnEntry entry) throws IOException {
        String resourcePath = "/default_spawns/" + entry.relativeName();
        try (InputStream input = SpawnConfigManager.class.getResourceAsStream(resourcePath)) {
            // The missing resource is reported before the file on disk is touched.
            if (input == null) throw new IOException("Missing bundled default: " + entry.relativeName());
            Files.createDirectories(entry.path().getParent());
            // REPLACE_EXISTING overwrites the user's edits, unlike the install step, which only
            // fills in missing files.
            Files.copy(input, entry.path(), StandardCopyOption.REPLACE_EXISTING);
        }
        markChanged();
    }

    public static void markChanged() {
        // Same as /reload, on the server thread, so an open world picks up the new files.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // There is no server outside a world, and then nothing happens. Otherwise the reload runs
        // on the server thread and keeps the packs that are currently selected.
        if (server != null) server.execute(() -> server.reloadResources(server.getPackRepository().getSelectedIds()));
    }

    public static String openSpawnsFolderStatus() {
        return openSpawnsFolder() ? "Opened JSON folder." : "Could not open JSON folder.";
    }

    public static boolean openSpawnsFolder() {
        try {
            Files.createDirectories(spawnsRoot());
            Path folder = spawnsRoot().toAbsolutePath().normalize();
            String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
            // On Windows, Explorer is started directly. Elsewhere the AWT Desktop API is used, and
            // false means neither route was available.
            if (os.contains("win")) {
                new ProcessBuilder("explorer.exe", folder.toString()).start();
                return true;
            }
            if (Desktop.isDesktopSupported()) {
                Desktop.getDesktop().open(folder.toFile());
                return true;
            }
            return false;
        } catch (Throwable throwable) {
            log("Could not open spawn config folder", throwable);
            return false;
        }
    }

    private static synchronized void installMissingDefaults() throws IOException {
        Files.createDirectories(spawnsRoot());
        try (InputStream indexInput = SpawnConfigManager.class.getResourceAsStream("/default_spawns/index.txt")) {
            if (indexInput == null) throw new IOException("Missing default spawn index");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(indexInput, StandardCharsets.UTF_8))) {
                String relativeName;
                while ((relativeName = reader.readLine()) != null) {
                    if (relativeName.isBlank()) continue;
                    // Normalizing before the startsWith check rejects index lines such as "../x"
                    // that would point outside the spawns root.
                    Path target = spawnsRoot().resolve(relativeName).normalize();
                    if (!target.startsWith(spawnsRoot())) throw new IOException("Invalid default spawn path: " + relativeName);
                    // Existing files are left alone so user edits survive, and this is also why
                    // the copy below needs no replace option.
                    if (Files.exists(target)) continue;
                    Files.createDirectories(target.getParent());
                    try (InputStream input = SpawnConfigManager.class.getResourceAsStream("/default_spawns/" + relativeName)) {
                        if (input == null) throw new IOException("Missing default spawn: " + relativeName);
                        Files.copy(input, target);
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Map<?, ?> map) {
        // Unchecked: this assumes the parsed object's keys are strings and does not verify it.
        return (Map<String, Object>) map;
    }

    private static void log(String message, Throwable throwable) {
        System.err.println("[Cobblemon All in the One] " + message);
        if (throwable != null) throwable.printStackTrace();
    }
}
