// Stand-in for Minecraft's Screen: a title, widgets in order, init and close.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    private final List<AbstractWidget> renderables = new ArrayList<>();
    private boolean initialized;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Takes no width or height; Minecraft's init also records the screen size.
     */
    public final void init(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        renderables.clear();
        initialized = true;
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() {
        return renderables;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
