/*
 * Hooks two methods of class_895 to carry health bar data from extraction to submission through
 * the render state. The hook at the end of method_62420 builds a HealthBarData from the entity,
 * two state fields and the partial tick, then stores it on the state. The hook at the start of
 * method_3918 reads that data back and submits the bar before the original rendering code runs.
 * Extraction must run first for the same state, or the stored value is null and no bar is drawn.
 */
package com.milelor.mobhealthbar.fabric.mixin;

import com.milelor.mobhealthbar.client.HealthBarData;
import com.milelor.mobhealthbar.client.HealthBarDataAccessor;
import com.milelor.mobhealthbar.client.HealthBarDataFactory;
import com.milelor.mobhealthbar.client.HealthBarRenderer;

import net.minecraft.class_10015;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1510;
import net.minecraft.class_4587;
import net.minecraft.class_895;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_895.class)
public abstract class EnderDragonRendererMixin {

    /**
     * At TAIL, the hook runs only after the original method body has finished, so it sees the
     * state after that work.
     */
    @Inject(method = "method_62420", at = @At("TAIL"))
    private void mobhealthbar$extractHealthData(class_1510 dragon, class_10015 state, float partialTick, CallbackInfo ci) {
        // States that do not carry the accessor mixin are skipped instead of failing on a cast.
        if (!(state instanceof HealthBarDataAccessor accessor)) return;
        HealthBarData data = HealthBarDataFactory.create(dragon, state.field_53330, state.field_53329, partialTick);
        accessor.mobhealthbar$setHealthBarData(data);
    }

    @Inject(method = "method_3918", at = @At("HEAD"))
    private void mobhealthbar$submitHealthBar(class_10015 state, class_4587 poseStack, class_11659 collector, class_12075 camera, CallbackInfo ci) {
        if (!(state instanceof HealthBarDataAccessor accessor)) return;
        HealthBarData data = accessor.mobhealthbar$getHealthBarData();
        // Null means no data was stored for this state, and shouldRender lets the data itself
        // suppress the bar.
        if (data == null || !data.shouldRender()) return;
        HealthBarRenderer.renderHealthBar(poseStack, collector, data, 0f);
    }
}
