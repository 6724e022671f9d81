/*
 * Adds a HealthBarData slot to every LivingEntityRenderState, which callers read and write through
 * HealthBarDataAccessor without knowing about the mixin.
 */
package com.milelor.mobhealthbar.neoforge.mixin;

import com.milelor.mobhealthbar.client.HealthBarData;
import com.milelor.mobhealthbar.client.HealthBarDataAccessor;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(LivingEntityRenderState.class)
public class LivingEntityRenderStateMixin implements HealthBarDataAccessor {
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
