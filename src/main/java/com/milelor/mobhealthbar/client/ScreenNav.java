package com.milelor.mobhealthbar.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Screen navigation helpers: opening goes through {@code setScreenAndShow}.
 */
public final class ScreenNav {
    private ScreenNav() {
    }

    /**
     * Forward navigation goes through setScreenAndShow.
     */
    public static void open(Minecraft mc, Screen screen) {
        mc.setScreenAndShow(screen);
    }

    /**
     * Returns to the caller by swapping the screen directly instead of through
     * {@code setScreenAndShow}.
     */
    public static void back(Minecraft mc, Screen lastScreen) {
        // Swaps straight to lastScreen; no show step runs on the way back.
        mc.gui.setScreen(lastScreen);
    }
}
