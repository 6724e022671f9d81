package com.milelor.mobhealthbar.fabric.mixin;

import com.milelor.mobhealthbar.client.ModelExtents;

import net.minecraft.class_10042;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_4587;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {

    /**
     * Captured at HEAD, before this method transforms the pose stack.
     */
    @Inject(method = "method_4054", at = @At("HEAD"))
    private void mobhealthbar$captureBasePose(class_10042 state, class_4587 poseStack, class_11659 submitNodeCollector, class_12075 camera, CallbackInfo ci) {
        ModelExtents.captureBase(poseStack.method_23760().method_23761());
    }

    /**
     * Cleared at RETURN so no later render reads a base pose from another entity.
     */
    @Inject(method = "method_4054", at = @At("RETURN"))
    private void mobhealthbar$clearBasePose(class_10042 state, class_4587 poseStack, class_11659 submitNodeCollector, class_12075 camera, CallbackInfo ci) {
        ModelExtents.clearBase();
    }
}
