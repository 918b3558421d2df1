// Stand-in for the game's Screen with NeoForge's getMinecraft: widgets in a list, rendered as text.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final List<AbstractWidget> widgets = new ArrayList<>();
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    protected void clearWidgets() {
        widgets.clear();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void rebuildWidgets() {
        clearWidgets();
        init();
    }

    public List<AbstractWidget> children() {
        return widgets;
    }

    public Minecraft getMinecraft() {
        return minecraft;
    }

    /**
     * Prints each widget as a numbered line; the game's Screen draws its renderable widgets.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        // Numbered, for the example host.
        for (int i = 0; i < widgets.size(); i++) {
            String value = widgets.get(i) instanceof EditBox box ? "[" + box.getValue() + "] " : "";
            graphics.drawString(font, Component.literal(i + ": " + value + widgets.get(i).getMessage().getString()), 0, 0, 0xFFFFFF);
        }
    }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBlurredBackground(partialTick);
        graphics.fill(0, 0, width, height, 0x80000000);
    }

    /**
     * Empty here; in the game this blurs what is behind the screen.
     */
    protected void renderBlurredBackground(float partialTick) {
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }
}
