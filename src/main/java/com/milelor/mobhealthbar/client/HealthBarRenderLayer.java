/*
 * Render layer that reads the HealthBarData stored on an entity's render state and hands it to
 * HealthBarRenderer.renderHealthBar for drawing.
 */
package com.milelor.mobhealthbar.client;

import net.minecraft.class_10042;
import net.minecraft.class_11659;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_583;

public class HealthBarRenderLayer<S extends class_10042, M extends class_583<? super S>>
    extends class_3887<S, M> {

    public HealthBarRenderLayer(class_3883<S, M> renderer) {
        super(renderer);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_11659 submitNodeCollector, int lightCoords, S renderState, float netHeadYaw, float headPitch) {
        // A render state that doesn't implement HealthBarDataAccessor is skipped without drawing.
        // So are null data and data whose shouldRender() is false.
        if (renderState instanceof HealthBarDataAccessor accessor) {
            HealthBarData data = accessor.mobhealthbar$getHealthBarData();
            if (data == null || !data.shouldRender()) return;

            HealthBarRenderer.renderHealthBar(poseStack, submitNodeCollector, data);
        }
    }
}
