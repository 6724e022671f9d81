package com.milelor.mobhealthbar.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.milelor.mobhealthbar.config.BarPosition;
import com.milelor.mobhealthbar.config.HealthBarConfig;
import com.milelor.mobhealthbar.config.SpecialMobConfig;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.EntityType;

/**
 * Computes a mob's per-frame placement for {@link HealthBarRenderer#render} from its
 * {@link HealthBarData} attachment and the submitted render/camera state.
 */
public final class HealthBarSubmitter {

    /** Gap between the mob's silhouette and the middle-anchored bar; size-independent. */
    private static final float FRONT_MARGIN = 0.15f;

    private HealthBarSubmitter() {
    }

    public static void submit(EntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        // Render states without the accessor mixin carry no bar data and are skipped.
        if (!(state instanceof HealthBarDataAccessor accessor)) {
            return;
        }
        HealthBarData data = accessor.mobhealthbar$getHealthBarData();
        if (data == null || !data.shouldRender()) {
            return;
        }

        // A health bar casts no shadow, so it is skipped in a shader pack's shadow pass.
        if (ShaderCompat.isRenderingShadowPass()) {
            return;
        }

        EntityType<?> type = accessor.mobhealthbar$getEntityType();
        if (type == null) {
            return;
        }

        HealthBarConfig config = HealthBarConfig.get();

        // Anchor from the measured model top/middle, with per-mob overrides.
        ModelExtents.Extent extent = accessor.mobhealthbar$getExtent();
        float visualTop = resolveVisualTop(state, type, extent);
        // Without measured extents, the middle falls back to half the resolved top.
        float visualMiddle = extent != null ? extent.middle() : visualTop * 0.5f;
        float anchorY = HealthBarAnchor.anchorY(type, visualTop, visualMiddle, config);

        // Scale is derived from the squared camera distance on the render state.
        float scale = HealthBarAnchor.scale(type, config, state.distanceToCameraSq);

        float offsetX = 0f;
        float offsetZ = 0f;
        if (positionFor(type, config) == BarPosition.MIDDLE) {
            // Sit the bar just in front of the mob toward the camera, so it reads over the body.
            double dx = camera.pos.x - state.x;
            double dz = camera.pos.z - state.z;
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            // Below this threshold the camera is almost straight above the mob and the direction
            // is undefined, so no offset is applied.
            if (horizontal > 1.0e-4) {
                float clearance = resolveRadius(state, extent) + FRONT_MARGIN;
                // Unit direction times clearance, e.g. dx 3, dz 4 → horizontal 5; clearance 0.65 →
                // offset (0.39, 0.52).
                offsetX = (float) (dx / horizontal * clearance);
                offsetZ = (float) (dz / horizontal * clearance);
            }
        }

        HealthBarRenderer.render(poseStack, collector, data, offsetX, anchorY, offsetZ, scale, camera.orientation);
    }

    /**
     * The position a mob renders its bar at — its per-mob override's {@code position} when one
     * applies, else the global default.
     */
    private static BarPosition positionFor(EntityType<?> type, HealthBarConfig config) {
        SpecialMobConfig special = config.specialFor(type);
        return special != null ? special.position : config.position;
    }

    /** Visual top: override hook first, then the measured top, then the collision box. */
    private static float resolveVisualTop(EntityRenderState state, EntityType<?> type, ModelExtents.Extent extent) {
        // NaN stands for "no measurement" both here and in the override's return value.
        float measured = extent != null ? extent.top() : Float.NaN;
        float override = MobAnchorOverrides.visualTop(type, state, measured);
        if (!Float.isNaN(override)) {
            return override;
        }
        if (!Float.isNaN(measured)) {
            return measured;
        }
        return state.boundingBoxHeight; // no measured extent: collision-box fallback
    }

    /** Effective mesh radius: the measured horizontal extreme, widened to the collision box. */
    private static float resolveRadius(EntityRenderState state, ModelExtents.Extent extent) {
        float boxRadius = state.boundingBoxWidth * 0.5f;
        // Never narrower than half the collision box width, even when the measured mesh is
        // smaller.
        return extent != null ? Math.max(extent.radius(), boxRadius) : boxRadius;
    }
}
