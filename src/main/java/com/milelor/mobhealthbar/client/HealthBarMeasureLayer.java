package com.milelor.mobhealthbar.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Measures the mob's model geometry with the current pose via {@link ModelExtents} and publishes
 * it on its render state, for entities that have a bar to draw. Skipped during a shader shadow pass.
 */
public class HealthBarMeasureLayer<S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends RenderLayer<S, M> {

    public HealthBarMeasureLayer(LivingEntityRenderer<?, S, M> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int light, S state, float yRot, float xRot) {
        if (!(state instanceof HealthBarDataAccessor accessor)) return;
        HealthBarData data = accessor.mobhealthbar$getHealthBarData();
        // With nothing to draw, the extent stays null as set at extraction.
        if (data == null || !data.shouldRender()) return;

        // A shadow-pass submit leaves the extent as it is.
        if (ShaderCompat.isRenderingShadowPass()) return;

        M model = getParentModel();
        if (model == null) return;

        // Measured with the pose stack as the renderer has set it when this layer runs.
        accessor.mobhealthbar$setExtent(ModelExtents.measure(poseStack, model));
    }
}
