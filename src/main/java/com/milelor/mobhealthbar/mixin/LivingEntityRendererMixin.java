/*
 * Brackets each living-entity submit call with a capture of the base pose and a clear of it, so
 * ModelExtents holds a base pose only while that one entity is being submitted. The HEAD capture
 * and the RETURN clear must stay on the same method and in this pairing, or a pose captured for
 * one mob could still be set while another mob renders.
 */
package com.milelor.mobhealthbar.mixin;

import com.milelor.mobhealthbar.client.ModelExtents;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Targets only LivingEntityRenderer, so submit calls from other entity renderers get no base pose
 * from this class.
 */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {

    /**
     * Captured at HEAD, before this method transforms the pose stack.
     */
    @Inject(method = "submit", at = @At("HEAD"))
    private void mobhealthbar$captureBasePose(LivingEntityRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera, CallbackInfo ci) {
        // Only the top matrix of the stack is handed over; the stack is neither pushed nor popped
        // here, so the vanilla submit that follows starts from the same stack depth.
        ModelExtents.captureBase(poseStack.last().pose());
    }

    /**
     * Cleared at RETURN so no later render reads a base pose from another entity.
     */
    @Inject(method = "submit", at = @At("RETURN"))
    private void mobhealthbar$clearBasePose(LivingEntityRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera, CallbackInfo ci) {
        ModelExtents.clearBase();
    }
}
