package torlador.client;

import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * A toast and not a screen, since closeEditor opens the parent screen right after saving.
 */
public final class ReloadPrompt {
    private ReloadPrompt() {}

    public static void show(Screen screen) {
        SystemToast.addOrUpdate(screen.getMinecraft().getToasts(), SystemToast.SystemToastId.PERIODIC_NOTIFICATION,
                Component.literal("Spawn file saved"), Component.literal("The running world reloads it automatically."));
    }
}
