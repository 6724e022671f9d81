// Stand-in for Minecraft's ConfirmScreen: a question with Yes and No; Escape answers no.
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class ConfirmScreen extends Screen {
    private final Consumer<Boolean> callback;
    private final Component message;

    public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message) {
        super(title);
        this.callback = callback;
        this.message = message;
    }

    @Override
    protected void init() {
        addRenderableWidget(new StringWidget(message));
        addRenderableWidget(Button.builder(CommonComponents.GUI_YES, b -> callback.accept(true)).build());
        addRenderableWidget(Button.builder(CommonComponents.GUI_NO, b -> callback.accept(false)).build());
    }

    @Override
    public void onClose() {
        callback.accept(false);
    }
}
