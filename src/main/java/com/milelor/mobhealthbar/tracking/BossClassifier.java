package com.milelor.mobhealthbar.tracking;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;

/**
 * Centralized boss classification.
 */
public final class BossClassifier {

    /**
     * Returns true if the entity is a boss (Ender Dragon or Wither).
     */
    public static boolean isBoss(LivingEntity entity) {
        // An EnderDragonPart is not an EnderDragon, so dragon parts must go through TargetResolver
        // first or they are not counted as bosses.
        return entity instanceof EnderDragon || entity instanceof WitherBoss;
    }

    private BossClassifier() {}
}
