// Stand-in for the game's EditBox: holds its text.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(message);
    }

    /**
     * Ignored here, unlike the game, which caps text length.
     */
    public void setMaxLength(int maxLength) {
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setHint(Component hint) {
        setMessage(hint);
    }
}
