// Stand-in for Minecraft's StringWidget: a line of text.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class StringWidget extends AbstractWidget {
    public StringWidget(Component message) {
        super(message);
    }
}
