package com.milelor.mobhealthbar.fabric.mixin;

import com.milelor.mobhealthbar.client.HealthBarExtractor;
import com.milelor.mobhealthbar.client.HealthBarSubmitter;

import net.minecraft.class_10017;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After render-state extraction, hands the entity to the shared
 * {@link HealthBarExtractor}; after submission, hands the render state to the
 * shared {@link HealthBarSubmitter} along with the same node collector the
 * vanilla submissions use.
 */
@Mixin(class_897.class)
public abstract class EntityRendererMixin {

    /**
     * Runs at RETURN so the vanilla render state is fully filled before health-bar data is added.
     */
    @Inject(method = "method_62354", at = @At("RETURN"))
    private void mobhealthbar$extract(class_1297 entity, class_10017 state, float partialTick, CallbackInfo ci) {
        HealthBarExtractor.extract(entity, state, partialTick);
    }

    /**
     * Runs at RETURN so the bar's nodes follow the vanilla ones in the same collector.
     */
    @Inject(method = "method_3936", at = @At("RETURN"))
    private void mobhealthbar$submit(class_10017 state, class_4587 poseStack, class_11659 submitNodeCollector, class_12075 camera, CallbackInfo ci) {
        HealthBarSubmitter.submit(state, poseStack, submitNodeCollector, camera);
    }
}
