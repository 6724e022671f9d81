package com.milelor.mobhealthbar.client;

import net.minecraft.world.entity.EntityType;

/**
 * Typed access to the mixed-in fields on {@code EntityRenderState}: the extracted bar data, the
 * model-geometry extent measured by {@link HealthBarMeasureLayer}, and the entity type the state
 * was extracted from.
 */
public interface HealthBarDataAccessor {
    /**
     * Null data means no bar for this state; the measure layer then skips measuring.
     */
    void mobhealthbar$setHealthBarData(HealthBarData data);
    HealthBarData mobhealthbar$getHealthBarData();

    /**
     * The model's geometric extent, measured by HealthBarMeasureLayer. Reset to null at
     * extraction, so a frame the layer didn't run has no extent.
     */
    void mobhealthbar$setExtent(ModelExtents.Extent extent);
    ModelExtents.Extent mobhealthbar$getExtent();

    /** The entity's type, recorded at extraction. */
    void mobhealthbar$setEntityType(EntityType<?> type);
    EntityType<?> mobhealthbar$getEntityType();
}
