// Stand-in for Minecraft's OptionsSubScreen: title header, an options list, a Done footer.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public abstract class OptionsSubScreen extends Screen {
    protected final Screen lastScreen;
    protected final Options options;
    protected HeaderAndFooterLayout layout = new HeaderAndFooterLayout();
    protected OptionsList list;

    public OptionsSubScreen(Screen lastScreen, Options options, Component title) {
        super(title);
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void init() {
        layout = new HeaderAndFooterLayout();
        addTitle();
        addContents();
        addFooter();
        layout.visitWidgets(this::addRenderableWidget);
    }

    protected void addTitle() {
        layout.addTitleHeader(title, font);
    }

    protected void addContents() {
        list = layout.addToContents(new OptionsList(minecraft));
        addOptions();
    }

    protected abstract void addOptions();

    protected void addFooter() {
        layout.addToFooter(Button.builder(CommonComponents.GUI_DONE, b -> onClose()).width(200).build());
    }

    @Override
    public void onClose() {
        // Pending slider values are not applied here; Minecraft's subscreen calls
        // applyUnsavedChanges on its list before going back.
        minecraft.gui.setScreen(lastScreen);
    }
}
