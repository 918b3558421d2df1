/*
 * Drives the mod through its Config screen the way a player would. Each test builds the mod, opens
 * the screen through the factory it registered, presses buttons by label and fills edit boxes by
 * index. The spawns folder is deleted before each test, so the files the mod installs on load are
 * the starting point. Assertions check both widget labels and the JSON on disk, read back through
 * JsonIO.
 */
package torlador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import torlador.config.JsonIO;
import torlador.config.SpawnConfigManager;
import torlador.config.SpawnEntry;

class ConfigurableSpawnsTest {
    private final Minecraft minecraft = Minecraft.getInstance();
    private final Path spawns = SpawnConfigManager.spawnsRoot();

    @BeforeEach
    void wipeSpawns() throws IOException {
        // A first run may have no folder to delete yet.
        if (!Files.exists(spawns)) return;
        try (Stream<Path> paths = Files.walk(spawns)) {
            // Reverse order puts children before their parents, so each directory is already empty
            // when it is deleted.
            for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) Files.delete(path);
        }
    }

    // Loads the mod and presses the mod list's Config button, as NeoForge does.
    private Screen openConfig() {
        ModContainer container = new ModContainer();
        new ConfigurableSpawns(container);
        // Passes null as the mod list screen, so pressing Done leaves no screen open.
        minecraft.setScreen(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(minecraft, null));
        return minecraft.screen;
    }

    private List<String> labels() {
        // Labels come in children() order, which is the order in which init adds the widgets.
        return minecraft.screen.children().stream().map(widget -> widget.getMessage().getString()).toList();
    }

    private void press(String label) {
        ((Button) minecraft.screen.children().get(labels().indexOf(label))).onPress();
    }

    // Editor fields: weight, level, context, biomes, presets.
    private void type(String... values) {
        // Field i is child 2 + i, so weight is child 2 and presets is child 6; passing fewer
        // values leaves the later fields as they were.
        for (int i = 0; i < values.length; i++) ((EditBox) minecraft.screen.children().get(2 + i)).setValue(values[i]);
    }

    private Map<?, ?> json(String name) throws IOException {
        return (Map<?, ?>) JsonIO.read(spawns.resolve(name));
    }

    @Test
    void startInstallsDefaultsAndConfigButtonListsThem() {
        openConfig();
        // Three default files, then the bottom row; there is no Previous or Next, since three
        // entries fit on one page.
        assertEquals(List.of("Bulbasaur", "Mr Mime", "Squirtle", "JSON Folder", "Done"), labels());
    }

    @Test
    void loadingSkipsOtherFilesRestoresDefaultsAndKeepsEdits() throws IOException {
        openConfig();
        Files.writeString(spawns.resolve("list.json"), "[1, 2]");
        Files.writeString(spawns.resolve("notes.txt"), "not json");
        Files.writeString(spawns.resolve("bulbasaur.json"), "{\"pokemon\": \"edited\"}");
        Files.delete(spawns.resolve("water/squirtle.json"));
        // Taken after adding a JSON array, a non-JSON file and an edited default, and after
        // deleting one default.
        List<SpawnEntry> entries = SpawnConfigManager.loadEntries();
        // Only JSON objects are listed: the deleted squirtle file is back, while the edited
        // bulbasaur file keeps its edit.
        assertEquals(List.of("bulbasaur.json", "mr_mime.json", "water/squirtle.json"), entries.stream().map(SpawnEntry::relativeName).toList());
        assertEquals("edited", entries.get(0).text("pokemon"));

        Files.writeString(spawns.resolve("broken.json"), "{\"pokemon\": ");
        // A file that does not parse makes the whole load fail instead of being skipped.
        assertThrows(RuntimeException.class, SpawnConfigManager::loadEntries);
    }

    @Test
    void editAndSaveWritesTheFileAndReloadsTheWorld() throws IOException {
        List<Collection<String>> reloads = new ArrayList<>();
        // Records reload requests instead of reloading, so the test can check which pack ids were
        // passed.
        ServerLifecycleHooks.handleServerAboutToStart(new MinecraftServer() {
            @Override
            public void reloadResources(Collection<String> selectedIds) {
                reloads.add(selectedIds);
            }
        });
        openConfig();
        press("Mr Mime");
        // The weight uses a comma decimal and spaces and must save as 0.25; the biomes text checks
        // that empty items are dropped.
        type(" 0,25 ", "20-35", "grounded", "a, b,, c");
        press("Spawn: ENABLED");
        // Each press moves on from the current label: spawning turns off, and rarity goes from
        // rare to ultra-rare.
        press("Rarity: rare");
        press("Save");
        // Clears the server again so that later tests see none running.
        ServerLifecycleHooks.handleServerAboutToStart(null);
        Map<?, ?> saved = json("mr_mime.json");
        assertEquals(0.25, saved.get("weight"));
        assertEquals(false, saved.get("enabled"));
        assertEquals("ultra-rare", saved.get("bucket"));
        assertEquals(List.of("a", "b", "c"), saved.get("biomes"));
        assertEquals("mr_mime", saved.get("pokemon"));
        assertEquals(List.of(List.of("vanilla")), reloads);
    }

    @Test
    void invalidInputKeepsFileAndEditor() throws IOException {
        openConfig();
        press("Bulbasaur");
        Screen editor = minecraft.screen;
        String before = Files.readString(spawns.resolve("bulbasaur.json"));
        // Each row fills fields from weight onward: a non-number, NaN, a negative weight, then a
        // blank level, context and biome list in turn.
        String[][] invalid = {{"x"}, {"NaN"}, {"-1"}, {"1", " "}, {"1", "1", ""}, {"1", "1", "a", " "}};
        for (String[] values : invalid) {
            type(values);
            // Back with bad input must neither leave the editor nor change the file.
            press("Back");
            assertSame(editor, minecraft.screen);
            assertEquals(before, Files.readString(spawns.resolve("bulbasaur.json")));
        }
        // A blank presets field is accepted and saves as an empty list, unlike a blank biome list.
        type("1", "1", "a", "a", "");
        press("Save");
        assertEquals(List.of(), json("bulbasaur.json").get("presets"));
    }

    @Test
    void backSavesAndShowsTheRefreshedList() throws IOException {
        Screen list = openConfig();
        press("Squirtle");
        GuiGraphics graphics = new GuiGraphics();
        minecraft.screen.render(graphics, 0, 0, 0);
        // The editor's dark panel must be the last fill, drawn over the background.
        assertEquals(0xFF0D1117, graphics.topColor);
        // Written while the editor is open, so the list shown after Back must have been loaded
        // again.
        Files.writeString(spawns.resolve("own.json"), "{\"pokemon\": \"eevee\"}");
        type("1", "30-40");
        press("Back");
        // Back returns to the same list screen instance, not a new one.
        assertSame(list, minecraft.screen);
        assertEquals("30-40", json("water/squirtle.json").get("level"));
        assertTrue(labels().contains("Eevee"));
    }

    @Test
    void resetRestoresDefaultsOnly() throws IOException {
        openConfig();
        press("Bulbasaur");
        type("1", "90-99");
        press("Save");
        press("Reset");
        assertEquals("5-20", json("bulbasaur.json").get("level"));
        // Reset restores the default level both in the file and in the open editor's level field,
        // child 3.
        assertEquals("5-20", ((EditBox) minecraft.screen.children().get(3)).getValue());

        Path own = spawns.resolve("own.json");
        Files.writeString(own, "{}");
        // Index 2 is own.json (bulbasaur, mr_mime, own, water/squirtle), which has no default, so
        // reset throws and leaves its text as written.
        assertThrows(IOException.class, () -> SpawnConfigManager.reset(SpawnConfigManager.loadEntries().get(2)));
        assertEquals("{}", Files.readString(own));
    }

    @Test
    void pageButtonsReachEveryEntry() throws IOException {
        Files.createDirectories(spawns);
        // Twenty added files plus three defaults make 23 entries; at a screen height of 240 only
        // 12 fit on a page, so Next is needed to reach the rest.
        for (int i = 10; i < 30; i++) Files.writeString(spawns.resolve(i + ".json"), "{\"pokemon\": \"x" + i + "\"}");
        openConfig();
        List<String> seen = new ArrayList<>(labels());
        press("Next");
        seen.addAll(labels());
        // The labels from both pages together must include the first and last added files and
        // defaults from both ends of the list.
        assertTrue(seen.containsAll(List.of("X10", "X29", "Bulbasaur", "Squirtle")));
    }

    @Test
    void jsonFolderCreatesTheMissingFolder() throws IOException {
        openConfig();
        // Deletes the folder after the screen has opened, so the button itself has to create it.
        wipeSpawns();
        press("JSON Folder");
        assertTrue(Files.isDirectory(spawns));
    }
}
