// Stand-in for Minecraft's Gui: the HUD (boss overlay) and the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;
    private final BossHealthOverlay bossOverlay;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.bossOverlay = new BossHealthOverlay(minecraft);
    }

    public Screen screen() {
        return screen;
    }

    /** Swaps the open screen; a screen that was never shown is initialised first. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null && !screen.isInitialized()) {
            screen.init(minecraft);
        }
    }

    public BossHealthOverlay getBossOverlay() {
        return bossOverlay;
    }
}
