// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public abstract class Level {
    public abstract boolean isClientSide();

    public abstract Entity getEntity(int id);
}
