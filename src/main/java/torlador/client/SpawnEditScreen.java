/*
 * Edits one spawn entry in a form. The enable and rarity buttons change the entry in memory at
 * once, while the five text fields are copied into it only when a save passes validation. A save
 * writes the entry, asks the running server to reload and reports the result in a colored status
 * line. Back and onClose both save first and return to the parent list only if that save succeeds.
 * Reset swaps in a freshly loaded copy of the entry and rebuilds every widget from it.
 */
package torlador.client;

import torlador.config.SpawnConfigManager;
import torlador.config.SpawnEntry;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class SpawnEditScreen extends Screen {
    /**
     * The list order is the cycle order, and the last value wraps back to the first.
     */
    private static final List<String> BUCKETS = List.of("common", "uncommon", "rare", "ultra-rare");
    private final SpawnConfigScreen parent;
    /**
     * Not final because resetCurrent replaces it with the reloaded instance, and every button
     * lambda reads this field.
     */
    private SpawnEntry entry;
    private EditBox weight;
    private EditBox level;
    private EditBox context;
    private EditBox biomes;
    private EditBox presets;
    private Button enabled;
    private Button bucket;
    /**
     * The status stays hidden while empty, and statusColor colors it in render.
     */
    private String status = "";
    private int statusColor = 0xA0A0A0;

    public SpawnEditScreen(SpawnConfigScreen parent, SpawnEntry entry) {
        super(Component.literal("Edit Pokemon Spawn"));
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    protected void init() {
        // init also runs through rebuildWidgets after a reset, so old widgets are cleared and each
        // field is refilled from the entry's current values.
        clearWidgets();
        int x = width / 2;
        int dual = 145;

        // The toggle only changes the entry in memory, and it reaches disk on the next save.
        enabled = addButton(x - 150, 42, dual, 20, enabledLabel(), button -> {
            entry.enabled(!entry.enabled());
            enabled.setMessage(Component.literal(enabledLabel()));
        });

        bucket = addButton(x + 5, 42, dual, 20, bucketLabel(), button -> cycleBucket());

        // The fields span from x-60 to x+150, leaving room for the labels that render draws at
        // x-150 and 6 px lower so they line up with each 20 px box.
        weight = field(x - 60, 70, 210, entry.text("weight"), "Example: 0.1");
        level = field(x - 60, 94, 210, entry.text("level"), "Example: 50-70");
        context = field(x - 60, 118, 210, entry.text("context"), "grounded / submerged / seafloor");
        biomes = field(x - 60, 142, 210, entry.listText("biomes"), "Comma-separated biome tags");
        presets = field(x - 60, 166, 210, entry.listText("presets"), "Comma-separated presets");

        int y = height - 27;
        addButton(x - 154, y, 68, 20, "Save", button -> saveCurrent());
        addButton(x - 82, y, 68, 20, "Reset", button -> resetCurrent());
        addButton(x - 10, y, 98, 20, "JSON Folder", button -> openFolder());
        addButton(x + 92, y, 62, 20, "Back", button -> closeEditor());
    }

    private EditBox field(int x, int y, int width, String value, String hint) {
        EditBox field = new EditBox(this.font, x, y, width, 20, Component.literal(hint));
        // Raised above EditBox's short default limit so long comma-separated lists fit.
        field.setMaxLength(2048);
        field.setValue(value);
        field.setHint(Component.literal(hint));
        addRenderableWidget(field);
        return field;
    }

    private Button addButton(int x, int y, int width, int height, String label, Button.OnPress press) {
        Button button = Button.builder(Component.literal(label), press).bounds(x, y, width, height).build();
        addRenderableWidget(button);
        return button;
    }

    private void cycleBucket() {
        // indexOf gives -1 for an unknown value, and (-1+1)%4 = 0 turns it into "common". "rare"
        // (2) becomes "ultra-rare" (3), and 3 wraps to 0.
        int index = BUCKETS.indexOf(entry.text("bucket"));
        index = (index + 1) % BUCKETS.size();
        entry.text("bucket", BUCKETS.get(index));
        bucket.setMessage(Component.literal(bucketLabel()));
    }

    private boolean saveCurrent() {
        try {
            // Trimming and swapping comma for dot let " 0,1" parse as 0.1. Text that cannot be
            // parsed throws NumberFormatException, and the catch below reports it.
            double parsedWeight = Double.parseDouble(weight.getValue().trim().replace(',', '.'));
            // parseDouble accepts "NaN" and "Infinity", so both are rejected here along with
            // negatives.
            if (!Double.isFinite(parsedWeight) || parsedWeight < 0.0) {
                throw new IllegalArgumentException("Weight must be a number greater than or equal to 0");
            }
            // Presets are not checked, so that field may be left blank.
            if (level.getValue().isBlank()) throw new IllegalArgumentException("Level cannot be empty");
            if (context.getValue().isBlank()) throw new IllegalArgumentException("Context cannot be empty");
            if (biomes.getValue().isBlank()) throw new IllegalArgumentException("Biome list cannot be empty");

            // The entry changes only after every check passes, so a rejected save leaves its
            // values as they were.
            entry.number("weight", parsedWeight);
            entry.text("level", level.getValue());
            entry.text("context", context.getValue());
            entry.listText("biomes", biomes.getValue());
            entry.listText("presets", presets.getValue());
            entry.save();
            SpawnConfigManager.markChanged();
            ReloadPrompt.show(this);
            status = "Saved. The running world will reload the changes automatically.";
            statusColor = 0x55FF55;
            return true;
        } catch (Exception exception) {
            status = "Error: " + exception.getMessage();
            statusColor = 0xFF5555;
            return false;
        }
    }

    private void resetCurrent() {
        try {
            // The name is captured first because entry is replaced below.
            String name = entry.relativeName();
            SpawnConfigManager.reset(entry);
            List<SpawnEntry> loaded = SpawnConfigManager.loadEntries();
            // The reloaded list is matched by relative path. If that file is gone, orElseThrow
            // fails and the old entry stays in place.
            entry = loaded.stream().filter(candidate -> candidate.relativeName().equals(name)).findFirst().orElseThrow();
            status = "Default settings restored for this Pokemon.";
            statusColor = 0x55FF55;
            rebuildWidgets();
        } catch (Exception exception) {
            status = "Reset failed: " + exception.getMessage();
            statusColor = 0xFF5555;
        }
    }

    private void openFolder() {
        status = SpawnConfigManager.openSpawnsFolderStatus();
        statusColor = 0xFFFF55;
    }

    private void closeEditor() {
        // If the input is invalid, the user stays here with the error shown.
        if (!saveCurrent()) return;
        // The parent list is refreshed before it becomes visible, so it shows the saved values.
        parent.refreshEntries();
        minecraft.setScreen(parent);
    }

    private String enabledLabel() {
        return "Spawn: " + (entry.enabled() ? "ENABLED" : "DISABLED");
    }

    private String bucketLabel() {
        return "Rarity: " + entry.text("bucket");
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Drawing order is background, then the opaque 360 px panel, then labels and status, and
        // finally super.render draws the widgets on top.
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        graphics.fill(width / 2 - 180, 4, width / 2 + 180, height - 4, 0xFF0D1117);

        int x = width / 2;
        graphics.drawCenteredString(font, Component.literal(SpawnConfigScreen.displayName(entry.text("pokemon")) + " - Spawn Configuration"), x, 10, 0xFFFFFF);
        graphics.drawCenteredString(font, Component.literal(entry.relativeName()), x, 25, 0x999999);

        graphics.drawString(font, Component.literal("Weight"), x - 150, 76, 0xFFFFFF);
        graphics.drawString(font, Component.literal("Level"), x - 150, 100, 0xFFFFFF);
        graphics.drawString(font, Component.literal("Context"), x - 150, 124, 0xFFFFFF);
        graphics.drawString(font, Component.literal("Biomes"), x - 150, 148, 0xFFFFFF);
        graphics.drawString(font, Component.literal("Presets"), x - 150, 172, 0xFFFFFF);

        // Sits at height-40, just above the button row that starts at height-27.
        if (!status.isEmpty()) graphics.drawCenteredString(font, Component.literal(status), x, height - 40, statusColor);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Drawn once, by render, under the panel.
    }

    @Override
    public void onClose() {
        closeEditor();
    }

    /**
     * Escape does nothing, so leaving goes through the Back button.
     */
    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    /**
     * Left empty so no blur pass is drawn over the panel.
     */
    @Override
    protected void renderBlurredBackground(float partialTick) {
    }
}
