// Stand-in for Minecraft's GuiGraphics: records the sprites drawn on the HUD.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void blitSprite(Identifier sprite, int x, int y, int width, int height) {
        drawn.add(sprite.path());
    }
}
