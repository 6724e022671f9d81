// Stand-in for Minecraft's EditBox: a text field that tells its responder about every change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int width, int height, Component narration) {
        super(narration);
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    /**
     * No filter or length limit applies; Minecraft's EditBox cuts text to its maximum, 32 by
     * default.
     */
    public void setValue(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    @Override
    public Component getMessage() {
        return value.isEmpty() && hint != null ? hint : Component.literal(value);
    }
}
