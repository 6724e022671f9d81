/*
 * Runs for each extracted render state. It builds a HealthBarData from the live entity and its
 * TrackedEntity, then records the entity type. It also clears the extent, so HealthBarMeasureLayer
 * must measure again in this frame before an extent exists.
 */
package com.milelor.mobhealthbar.client;

import com.milelor.mobhealthbar.config.HealthBarConfig;
import com.milelor.mobhealthbar.tracking.BossClassifier;
import com.milelor.mobhealthbar.tracking.EntityHealthTracker;
import com.milelor.mobhealthbar.tracking.HealthBarRules;
import com.milelor.mobhealthbar.tracking.TrackedEntity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Snapshots a live {@link LivingEntity} into a {@link HealthBarData} on its extracted render
 * state. Entities that aren't tracked or may not show a bar get no data.
 */
public final class HealthBarExtractor {

    private HealthBarExtractor() {
    }

    public static void extract(Entity entity, EntityRenderState state, float partialTick) {
        // States without the mixed-in accessor are left untouched.
        if (!(state instanceof HealthBarDataAccessor accessor)) return;
        accessor.mobhealthbar$setHealthBarData(build(entity, partialTick));
        // Cleared here; the measure layer fills it in at submit.
        accessor.mobhealthbar$setExtent(null);
        accessor.mobhealthbar$setEntityType(entity.getType());
    }

    private static HealthBarData build(Entity entity, float partialTick) {
        if (!(entity instanceof LivingEntity living)) return null;
        TrackedEntity tracked = EntityHealthTracker.INSTANCE.getTrackedEntity(entity.getId());
        // Untracked mobs, and mobs that HealthBarRules.canShow rejects, get null data, which the
        // measure layer skips.
        if (tracked == null || !HealthBarRules.canShow(living)) return null;

        // The tracker sees the current health first, so the previous health, damage ticks, flash
        // and shake read after this reflect it.
        tracked.updateHealth(living.getHealth());
        // The fade alpha is scaled by the configured opacity, for example 0.5 × 0.8 gives 0.4.
        float alpha = (float) (tracked.getAlpha(partialTick) * HealthBarConfig.get().opacity);

        return new HealthBarData(
                living.getHealth(),
                living.getMaxHealth(),
                living.getAbsorptionAmount(),
                alpha,
                tracked.isHostile(),
                tracked.getPreviousHealth(),
                tracked.getTicksSinceDamage(),
                tracked.isDamageFlashing(),
                tracked.isShaking(),
                living.hasEffect(MobEffects.POISON),
                living.hasEffect(MobEffects.WITHER),
                BossClassifier.isBoss(living));
    }
}
