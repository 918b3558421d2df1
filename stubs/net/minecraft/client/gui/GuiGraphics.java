// Stand-in for the game's GuiGraphics: prints text, one line a call, and keeps the last fill's colour.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public int topColor;

    public void drawString(Font font, Component text, int x, int y, int color) {
        System.out.println(text.getString());
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        System.out.println(text.getString());
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        topColor = color;
    }
}
