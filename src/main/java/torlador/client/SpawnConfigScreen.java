/*
 * Lists the spawn files as buttons, two per row and as many rows as the height allows, with page,
 * folder and Done buttons along the bottom. refreshEntries fills the list at construction. init
 * then rebuilds every widget from that list and the current page, so a resize or page turn keeps
 * no stale buttons. Each entry button opens the editor with this screen as its parent, and Done
 * returns to the screen that opened this one.
 */
package torlador.client;

import torlador.config.SpawnConfigManager;
import torlador.config.SpawnEntry;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The spawn list that the mod list's Config button opens, in pages of two columns.
 */
public final class SpawnConfigScreen extends Screen {
    private final Screen parent;
    private List<SpawnEntry> entries = List.of();
    private int page;
    private int pages = 1;
    /**
     * Drawn above the bottom buttons only when non-empty; set by a load error or by the JSON
     * Folder button.
     */
    private String status = "";
    private int statusColor = 0xA0A0A0;

    public SpawnConfigScreen(Screen parent) {
        super(Component.literal("Pokemon Spawns"));
        this.parent = parent;
        refreshEntries();
    }

    public void refreshEntries() {
        try {
            entries = SpawnConfigManager.loadEntries();
        } catch (Exception exception) {
            // Any load failure, such as an unparsable file, empties the list and shows the message
            // in red.
            entries = List.of();
            status = "Error: " + exception.getMessage();
            statusColor = 0xFF5555;
        }
    }

    @Override
    protected void init() {
        clearWidgets();
        int x = width / 2;
        // Rows 24 pixels apart from y 42, stopping above the status line.
        int perPage = (height - 90) / 24 * 2;
        // Ceiling division: at a height of 240, perPage is 150 / 24 * 2 = 12, so 23 entries make
        // (23 + 11) / 12 = 2 pages.
        pages = Math.max(1, (entries.size() + perPage - 1) / perPage);
        // Pulls back a page index left over from a taller screen or a longer list, e.g. index 3
        // with 2 pages becomes 1.
        page = Math.min(page, pages - 1);
        for (int i = 0; i < perPage && page * perPage + i < entries.size(); i++) {
            SpawnEntry entry = entries.get(page * perPage + i);
            // Even i goes left at x - 150 and odd i goes right at x + 5, two per row, so i = 5
            // lands at x + 5, y 42 + 2 * 24 = 90.
            addButton(x - 150 + i % 2 * 155, 42 + i / 2 * 24, 145, 20, displayName(entry.text("pokemon")),
                    button -> minecraft.setScreen(new SpawnEditScreen(this, entry)));
        }

        int y = height - 27;
        if (pages > 1) {
            addButton(x - 154, y, 68, 20, "Previous", button -> turnPage(-1));
            addButton(x - 82, y, 68, 20, "Next", button -> turnPage(1));
        }
        addButton(x - 10, y, 98, 20, "JSON Folder", button -> openFolder());
        addButton(x + 92, y, 62, 20, "Done", button -> onClose());
    }

    private void addButton(int x, int y, int width, int height, String label, Button.OnPress press) {
        addRenderableWidget(Button.builder(Component.literal(label), press).bounds(x, y, width, height).build());
    }

    private void turnPage(int step) {
        // Wraps around, so the first page follows the last.
        page = Math.floorMod(page + step, pages);
        // Reruns init, which lays out only the new page's entries.
        rebuildWidgets();
    }

    private void openFolder() {
        status = SpawnConfigManager.openSpawnsFolderStatus();
        statusColor = 0xFFFF55;
    }

    /**
     * A species id as a person reads it, e.g. "mr_mime" becomes "Mr Mime".
     */
    public static String displayName(String pokemon) {
        StringBuilder name = new StringBuilder();
        for (String word : pokemon.split("_")) {
            // Skips the empty pieces that leading or doubled underscores leave, so "_a__b" gives
            // "A B".
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            // Only the first letter changes case; an empty id gives an empty name.
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        graphics.fill(width / 2 - 180, 4, width / 2 + 180, height - 4, 0xFF0D1117);

        int x = width / 2;
        graphics.drawCenteredString(font, title, x, 10, 0xFFFFFF);

        if (!status.isEmpty()) graphics.drawCenteredString(font, Component.literal(status), x, height - 40, statusColor);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
