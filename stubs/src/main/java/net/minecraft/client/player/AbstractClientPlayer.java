// Stand-in for Minecraft's AbstractClientPlayer.
package net.minecraft.client.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AbstractClientPlayer extends Player {
    /**
     * This takes a type and a level, where Minecraft's constructor takes a ClientLevel and a
     * GameProfile.
     */
    public AbstractClientPlayer(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }
}
