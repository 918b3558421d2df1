// Stand-in for the game's toast queue: SystemToast prints toasts instead.
package net.minecraft.client.gui.components.toasts;

public class ToastComponent {
}
