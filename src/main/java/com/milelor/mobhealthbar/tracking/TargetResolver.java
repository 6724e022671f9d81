package com.milelor.mobhealthbar.tracking;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragonPart;

/**
 * Resolves the actual gameplay {@link LivingEntity} behind a client-side target.
 *
 * <ul>
 *   <li>An Ender Dragon part resolves to its parent
 *       ({@link EnderDragonPart#parentMob}).</li>
 *   <li>Any plain {@link LivingEntity} resolves to itself.</li>
 *   <li>Everything else (projectiles, items, vehicles, non-living entities) is null.</li>
 * </ul>
 */
public final class TargetResolver {

    private TargetResolver() {}

    /** Resolves an entity to its gameplay {@link LivingEntity}, or null if there is none. */
    public static LivingEntity resolve(Entity entity) {
        // Dragon parts are separate hit boxes and not LivingEntity. Without this, aiming at or
        // hitting the dragon would resolve to null.
        if (entity instanceof EnderDragonPart part) {
            return part.parentMob;
        }
        // Returns null for non-living entities, so callers must null-check before using the
        // result.
        return entity instanceof LivingEntity living ? living : null;
    }
}
