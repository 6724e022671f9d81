package com.milelor.mobhealthbar.tracking;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;

/**
 * Mob-only hostility classification with a category safety net.
 *
 * An ArmorStand is never hostile. Otherwise an entity is hostile when:
 *   - It implements {@link Enemy}, or
 *   - Its entity type's category is {@link MobCategory#MONSTER}.
 */
public final class HostilityClassifier {

    public static boolean isHostile(LivingEntity entity) {
        // This check must stay first: it overrides both the Enemy interface and the MONSTER
        // category.
        if (entity instanceof ArmorStand) return false;                              // excluded
        if (entity instanceof Enemy) return true;                                    // hostile
        // Catches entities whose type is MONSTER but which do not implement Enemy.
        return entity.getType().getCategory() == MobCategory.MONSTER;                // hostile
    }

    private HostilityClassifier() {}
}
