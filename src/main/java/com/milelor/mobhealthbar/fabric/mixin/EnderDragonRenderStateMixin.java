/*
 * Adds a HealthBarData slot to each class_10015 render state, so code that casts the state to
 * HealthBarDataAccessor can store a health bar snapshot on it and read it back later.
 */
package com.milelor.mobhealthbar.fabric.mixin;

import com.milelor.mobhealthbar.client.HealthBarData;
import com.milelor.mobhealthbar.client.HealthBarDataAccessor;

import net.minecraft.class_10015;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_10015.class)
public class EnderDragonRenderStateMixin implements HealthBarDataAccessor {

    @Unique
    private HealthBarData mobhealthbar$healthBarData;

    @Override
    public void mobhealthbar$setHealthBarData(HealthBarData data) {
        this.mobhealthbar$healthBarData = data;
    }

    @Override
    public HealthBarData mobhealthbar$getHealthBarData() {
        return this.mobhealthbar$healthBarData;
    }
}
