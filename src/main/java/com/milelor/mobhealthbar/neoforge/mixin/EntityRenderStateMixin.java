/*
 * Mixes three extra fields into EntityRenderState and exposes them through HealthBarDataAccessor,
 * so code holding a render state can cast it to that interface to attach health-bar data, a model
 * extent and an entity type, then read them back later. Each getter returns what its setter last
 * stored, or null if nothing was set.
 */
package com.milelor.mobhealthbar.neoforge.mixin;

import com.milelor.mobhealthbar.client.HealthBarData;
import com.milelor.mobhealthbar.client.HealthBarDataAccessor;
import com.milelor.mobhealthbar.client.ModelExtents;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.EntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Stores HealthBarData, model extent, and entity type on EntityRenderState.
 */
@Mixin(value = EntityRenderState.class)
public class EntityRenderStateMixin implements HealthBarDataAccessor {

    @Unique
    private HealthBarData mobhealthbar$data;

    @Unique
    private ModelExtents.Extent mobhealthbar$extent;

    @Unique
    private EntityType<?> mobhealthbar$entityType;

    @Override
    public void mobhealthbar$setHealthBarData(HealthBarData data) {
        // Overwrites any earlier value; passing null clears it.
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
        // Stays null until setExtent is called on this state.
        return this.mobhealthbar$extent;
    }

    @Override
    public void mobhealthbar$setEntityType(EntityType<?> type) {
        this.mobhealthbar$entityType = type;
    }

    @Override
    public EntityType<?> mobhealthbar$getEntityType() {
        // Returns null if the type was never set.
        return this.mobhealthbar$entityType;
    }
}
