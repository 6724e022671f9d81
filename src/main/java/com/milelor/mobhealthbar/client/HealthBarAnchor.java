package com.milelor.mobhealthbar.client;

import com.milelor.mobhealthbar.config.BarPosition;
import com.milelor.mobhealthbar.config.HealthBarConfig;
import com.milelor.mobhealthbar.config.SpecialMobConfig;

import net.minecraft.world.entity.EntityType;

/**
 * Where and how an entity's health bar is drawn.
 *
 * <ul>
 *   <li>{@link #anchorY} picks the Y the bar hangs from, based on the configured
 *       {@link BarPosition} and height offset (per-mob overrides win).</li>
 *   <li>{@link #scale} is the world-space factor applied to the bar geometry, including the
 *       optional distance scaling.</li>
 * </ul>
 */
public final class HealthBarAnchor {

    private HealthBarAnchor() {
    }

    /**
     * Y the bar hangs from, given the entity's visual top and visual middle.
     */
    public static float anchorY(EntityType<?> type, float visualTop, float visualMiddle,
            HealthBarConfig cfg) {
        // A per-mob override replaces both the position and the offset; the global values apply
        // only when there is no override.
        SpecialMobConfig special = cfg.specialFor(type);
        BarPosition position = special != null ? special.position : cfg.position;
        float base = switch (position) {
            case ABOVE -> visualTop + HealthBarConfig.ABOVE_GAP;
            case MIDDLE -> visualMiddle;
            case FEET -> 0f;
            // BELOW drops the bar by its own height plus 0.4. At size 1.0 that is -0.4 - 0.25 =
            // -0.65.
            case BELOW -> -HealthBarConfig.BELOW_GAP - barHeight(cfg, special);
        };
        double offset = special != null ? special.heightOffset : cfg.heightOffset;
        return base + (float) offset;
    }

    /**
     * World-space scale applied to bar geometry: a base factor times the configured size (or the
     * per-mob override), times the distance factor.
     */
    public static float scale(EntityType<?> type, HealthBarConfig cfg, double distanceSq) {
        SpecialMobConfig special = cfg.specialFor(type);
        double size = special != null ? special.size : cfg.size;
        // At size 1.0 and within 8 blocks this is 0.025.
        return (float) (HealthBarConfig.HEART_SCALE * size * distanceFactor(cfg, distanceSq));
    }

    /**
     * The distance multiplier: 1.0 when distance scaling is off or within 8 blocks, otherwise
     * growing linearly with {@code distance / 8}, weighted by the configured amount.
     */
    private static double distanceFactor(HealthBarConfig cfg, double distanceSq) {
        if (!cfg.distanceScaling || cfg.distanceScalingAmount <= 0) return 1.0;
        // A negative squared distance is treated as zero.
        double distance = Math.sqrt(Math.max(distanceSq, 0));
        if (distance <= HealthBarConfig.DISTANCE_SCALING_START) return 1.0;
        // For example, 24 blocks with amount 0.5 gives ratio 3 and factor 1 + 2 * 0.5 = 2.0.
        double ratio = distance / HealthBarConfig.DISTANCE_SCALING_START;
        return 1.0 + (ratio - 1.0) * cfg.distanceScalingAmount;
    }

    /**
     * This is the world height of 10 bar units at the base 0.025 scale; distance scaling is not
     * applied.
     */
    private static float barHeight(HealthBarConfig cfg, SpecialMobConfig special) {
        double size = special != null ? special.size : cfg.size;
        return (float) (HealthBarConfig.HEART_SCALE * 10.0 * size);
    }
}
