// Stand-in for the game's Font: the text renderer measures nothing.
package net.minecraft.client.gui;

public class Font {
}
