// Stand-in for the game's SystemToast: prints the toast.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class SystemToast {
    /**
     * Prints the text; the game queues a toast.
     */
    public static void addOrUpdate(ToastComponent toasts, SystemToastId id, Component title, Component message) {
        System.out.println("[Toast] " + title.getString() + ": " + message.getString());
    }

    public static class SystemToastId {
        public static final SystemToastId PERIODIC_NOTIFICATION = new SystemToastId();
    }
}
