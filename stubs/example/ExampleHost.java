// Stand-in for the game and NeoForge: loads the mod, opens its Config screen, drives it from stdin.
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import torlador.ConfigurableSpawns;

public final class ExampleHost {
    public static void main(String[] args) throws IOException {
        ModContainer container = new ModContainer();
        new ConfigurableSpawns(container);
        Minecraft minecraft = Minecraft.getInstance();
        // Passes null where NeoForge's mod list passes its own screen, so SpawnConfigScreen is
        // built with a null parent here.
        minecraft.setScreen(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(minecraft, null));

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        while (minecraft.screen != null) {
            Screen screen = minecraft.screen;
            screen.render(new GuiGraphics(), 0, 0, 0);
            System.out.print("N, N text or esc> ");
            String line = input.readLine();
            if (line == null) return;
            String[] parts = line.trim().split(" ", 2);
            if (parts[0].equals("esc")) {
                if (screen.shouldCloseOnEsc()) screen.onClose();
                continue;
            }
            try {
                AbstractWidget widget = screen.children().get(Integer.parseInt(parts[0]));
                if (widget instanceof EditBox box) box.setValue(parts.length > 1 ? parts[1] : "");
                else ((Button) widget).onPress();
            } catch (RuntimeException exception) {
                System.out.println("No such widget: " + line);
            }
        }
    }
}
