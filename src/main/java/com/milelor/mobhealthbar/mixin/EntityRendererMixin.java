package com.milelor.mobhealthbar.mixin;

import com.milelor.mobhealthbar.client.HealthBarExtractor;
import com.milelor.mobhealthbar.client.HealthBarSubmitter;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.entity.EntityRenderer;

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
@Mixin(EntityRenderer.class)
public abstract class EntityRendererMixin {

    /**
     * Runs at RETURN so the vanilla render state is fully filled before health-bar data is added.
     */
    @Inject(method = "extractRenderState", at = @At("RETURN"))
    private void mobhealthbar$extract(Entity entity, EntityRenderState state, float partialTick, CallbackInfo ci) {
        HealthBarExtractor.extract(entity, state, partialTick);
    }

    /**
     * Runs at RETURN so the bar's nodes follow the vanilla ones in the same collector.
     */
    @Inject(method = "submit", at = @At("RETURN"))
    private void mobhealthbar$submit(EntityRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera, CallbackInfo ci) {
        HealthBarSubmitter.submit(state, poseStack, submitNodeCollector, camera);
    }
}
