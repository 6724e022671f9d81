// Stand-in for Minecraft's Minecraft client object: level, player, crosshair target, options, HUD,
// screens, atlases and the entity render dispatcher.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.AtlasManager;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui;
    public ClientLevel level;
    public LocalPlayer player;
    public HitResult hitResult;
    private final AtlasManager atlasManager = new AtlasManager();
    private EntityRenderDispatcher entityRenderDispatcher;

    public Minecraft() {
        instance = this;
        gui = new Gui(this);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Initialises the screen (again) and shows it. */
    public void setScreenAndShow(Screen screen) {
        if (screen != null) screen.init(this);
        gui.setScreen(screen);
    }

    public AtlasManager getAtlasManager() {
        return atlasManager;
    }

    /** Builds every entity renderer anew, as a resource reload does. */
    public EntityRenderDispatcher createEntityRenderers() {
        entityRenderDispatcher = new EntityRenderDispatcher();
        return entityRenderDispatcher;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }
}
