/*
 * Mixes three slots into EntityRenderState so code holding a render state can cast it to
 * HealthBarDataAccessor to store and read the health bar data, model extent and entity type. Each
 * setter replaces its slot's reference, and each getter returns null until its setter has run on
 * that state object.
 */
package com.milelor.mobhealthbar.fabric.mixin;

import com.milelor.mobhealthbar.client.HealthBarData;
import com.milelor.mobhealthbar.client.HealthBarDataAccessor;
import com.milelor.mobhealthbar.client.ModelExtents;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.EntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Adds {@link HealthBarData}, model extent and entity type storage to {@link EntityRenderState}.
 */
@Mixin(EntityRenderState.class)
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
        return mobhealthbar$data;
    }

    @Override
    public void mobhealthbar$setExtent(ModelExtents.Extent extent) {
        this.mobhealthbar$extent = extent;
    }

    @Override
    public ModelExtents.Extent mobhealthbar$getExtent() {
        // Null if no extent was set on this state.
        return mobhealthbar$extent;
    }

    @Override
    public void mobhealthbar$setEntityType(EntityType<?> type) {
        this.mobhealthbar$entityType = type;
    }

    @Override
    public EntityType<?> mobhealthbar$getEntityType() {
        return mobhealthbar$entityType;
    }
}
