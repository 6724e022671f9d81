// Stand-in for Minecraft's EnderDragon: a boss whose hit boxes are separate parts.
package net.minecraft.world.entity.boss.enderdragon;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob implements Enemy {
    private final List<EnderDragonPart> parts;

    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level, 200);
        parts = List.of("head", "neck", "body", "tail1", "tail2", "tail3", "wing1", "wing2").stream()
                .map(name -> new EnderDragonPart(this, name)).toList();
    }

    /**
     * Returns a List here, where Minecraft returns an EnderDragonPart array.
     */
    public List<EnderDragonPart> getSubEntities() {
        return parts;
    }
}
