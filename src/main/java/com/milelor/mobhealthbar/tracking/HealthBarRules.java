package com.milelor.mobhealthbar.tracking;

import com.milelor.mobhealthbar.config.HealthBarConfig;

import net.minecraft.world.entity.LivingEntity;

/**
 * Centralized display rules for the health-bar system.
 *
 * {@link #showOnHit(LivingEntity)} bypasses the look-and-hostility triggers
 * but still applies exclusions.
 */
public final class HealthBarRules {

    /**
     * Returns true if a health bar may render for this entity.
     *
     * Two exclusions exist:
     *   - Bosses are excluded when boss display is disabled in the config.
     *   - Mobs disabled for their EntityType in the config are excluded.
     */
    public static boolean canShow(LivingEntity entity) {
        HealthBarConfig cfg = HealthBarConfig.get();
        // The boss check runs first. A boss is hidden when showBosses is off, even if its type is
        // enabled.
        if (BossClassifier.isBoss(entity) && !cfg.showBosses) return false;
        return cfg.isMobEnabled(entity.getType());
    }

    /**
     * True only when both {@link #canShow} and the hostility-specific look flag
     * are satisfied.
     */
    public static boolean showOnLook(LivingEntity entity) {
        if (!canShow(entity)) return false;
        // Hostility is recomputed on each call, not read from the tracked entry.
        boolean hostile = HostilityClassifier.isHostile(entity);
        HealthBarConfig cfg = HealthBarConfig.get();
        return hostile ? cfg.enemyOnLook : cfg.friendlyOnLook;
    }

    /**
     * Rule for the hit trigger. Applies exclusion checks only.
     */
    public static boolean showOnHit(LivingEntity entity) {
        // The look flags are ignored here, so a mob with look display disabled still shows when
        // hit.
        return canShow(entity);
    }

    private HealthBarRules() {}
}
