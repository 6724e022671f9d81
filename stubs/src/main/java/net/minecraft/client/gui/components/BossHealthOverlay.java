// Stand-in for Minecraft's BossHealthOverlay: draws a HUD bar for each boss in the level.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;

public class BossHealthOverlay {
    private final Minecraft minecraft;

    public BossHealthOverlay(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void render(GuiGraphics guiGraphics) {
        if (minecraft.level == null) return;
        int y = 12;
        // Bars come from scanning the level for dragons and withers; Minecraft draws them from
        // boss events sent by the server.
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (entity instanceof EnderDragon || entity instanceof WitherBoss) {
                guiGraphics.blitSprite(Identifier.withDefaultNamespace("boss_bar/" + entity.getType()), 91, y, 182, 5);
                y += 19;
            }
        }
    }
}
