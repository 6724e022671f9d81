/*
 * Builds the per-frame snapshot a health bar is drawn from, combining live values read from the
 * entity, state from its EntityHealthTracker record and a placement resolved by HealthBarConfig. A
 * null result means no bar: either the entity has no tracked record or its id string is disabled
 * in the config.
 */
package com.milelor.mobhealthbar.client;

import com.milelor.mobhealthbar.config.HealthBarConfig;
import com.milelor.mobhealthbar.config.MobPlacement;
import com.milelor.mobhealthbar.tracking.EntityHealthTracker;
import com.milelor.mobhealthbar.tracking.TrackedEntity;

import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_7923;

public final class HealthBarDataFactory {

    public static HealthBarData create(class_1309 entity, float boundingBoxHeight, float boundingBoxWidth, float partialTick) {
        TrackedEntity tracked = EntityHealthTracker.INSTANCE.getTrackedEntity(entity.method_5628());
        if (tracked == null) return null;

        String entityId = class_7923.field_41177.method_10221(entity.method_5864()).toString();
        if (HealthBarConfig.isDisabled(entityId)) return null;

        // This runs before the HealthBarData is built, so the tracked getters below (previous
        // health, ticks since damage, flashing, shaking) read state that already includes the
        // current method_6032() value.
        tracked.updateHealth(entity.method_6032());

        MobPlacement placement = HealthBarConfig.resolve(entityId, boundingBoxHeight, boundingBoxWidth);

        return new HealthBarData(
            entity.method_6032(),
            entity.method_6063(),
            entity.method_6067(),
            tracked.getAlpha(partialTick),
            tracked.isHostile(),
            tracked.getPreviousHealth(),
            tracked.getTicksSinceDamage(),
            tracked.isDamageFlashing(),
            tracked.isShaking(),
            entity.method_6059(class_1294.field_5899),
            entity.method_6059(class_1294.field_5920),
            placement
        );
    }

    private HealthBarDataFactory() {}
}
