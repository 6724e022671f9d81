/*
 * Adds three per-render-state slots to EntityRenderState for health bar data, a model extent and
 * an entity type, each exposed through the HealthBarDataAccessor getters and setters. Each getter
 * returns null until its setter has run on that state.
 */
package com.milelor.mobhealthbar.forge.mixin;

import com.milelor.mobhealthbar.client.HealthBarData;
import com.milelor.mobhealthbar.client.HealthBarDataAccessor;
import com.milelor.mobhealthbar.client.ModelExtents;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.EntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Mixing the accessor interface into EntityRenderState lets callers cast any render state to
 * HealthBarDataAccessor.
 */
@Mixin(EntityRenderState.class)
public class EntityRenderStateMixin implements HealthBarDataAccessor {

    /**
     * Unique plus the mobhealthbar$ prefix keeps these fields from colliding with target or other
     * mixin fields.
     */
    @Unique
    private HealthBarData mobhealthbar$data;

    @Unique
    private ModelExtents.Extent mobhealthbar$extent;

    @Unique
    private EntityType<?> mobhealthbar$entityType;

    @Override
    public void mobhealthbar$setHealthBarData(HealthBarData data) {
        this.mobhealthbar$data = data;
    }

    @Override
    public HealthBarData mobhealthbar$getHealthBarData() {
        return this.mobhealthbar$data;
    }

    @Override
    public void mobhealthbar$setExtent(ModelExtents.Extent extent) {
        this.mobhealthbar$extent = extent;
    }

    @Override
    public ModelExtents.Extent mobhealthbar$getExtent() {
        return this.mobhealthbar$extent;
    }

    @Override
    public void mobhealthbar$setEntityType(EntityType<?> type) {
        this.mobhealthbar$entityType = type;
    }

    @Override
    public EntityType<?> mobhealthbar$getEntityType() {
        return this.mobhealthbar$entityType;
    }
}
