// Stand-in for Forge's MinecraftForge: the config screens that the mod list's Config button opens,
// kept per mod id (the host names the mod being constructed).
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;

public final class MinecraftForge {
    private static final Map<String, Function<Screen, Screen>> CONFIG_SCREENS = new HashMap<>();
    public static String loadingModId;

    private MinecraftForge() {
    }

    public static void registerConfigScreen(Function<Screen, Screen> factory) {
        CONFIG_SCREENS.put(loadingModId, factory);
    }

    public static Function<Screen, Screen> configScreen(String modId) {
        return CONFIG_SCREENS.get(modId);
    }
}
