// Stand-in for Minecraft's Options: the registered key mappings and the "caption: value" label.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();

    public static Component genericValueLabel(Component caption, Component value) {
        return Component.translatable("options.generic_value", caption, value);
    }
}
