package com.milelor.mobhealthbar.client;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;

/**
 * Per-mob <b>visual-top</b> overrides for cases the generic measured anchor gets wrong.
 *
 * <p>Consulted by {@link HealthBarSubmitter} <em>before</em> falling back to the measured top
 * ({@code ModelExtents}) and the collision box. A value is the visual top in blocks above the
 * entity Y. Returning {@link Float#NaN} means "no override — use the measured top".</p>
 */
public final class MobAnchorOverrides {

    /** Adult Mooshroom visual top. */
    private static final float MOOSHROOM_TOP = 1.90f;
    /** Ender Dragon visual top, a fixed height. */
    private static final float ENDER_DRAGON_TOP = 3.63f;

    private MobAnchorOverrides() {
    }

    /** Visual-top override in state Y-space, or {@link Float#NaN} if none. */
    public static float visualTop(EntityType<?> type, EntityRenderState state, float measured) {
        // Ender Dragon: fixed visual top — see ENDER_DRAGON_TOP.
        if (type == EntityTypes.ENDER_DRAGON) {
            // Always returned for the dragon, whatever was measured.
            return ENDER_DRAGON_TOP;
        }
        // Mooshroom (adult): at least MOOSHROOM_TOP, never below the measured value.
        if (type == EntityTypes.MOOSHROOM && !isBaby(state)) {
            // Babies fall through to NaN, so they use the measured top.
            return Float.isNaN(measured) ? MOOSHROOM_TOP : Math.max(measured, MOOSHROOM_TOP);
        }
        return Float.NaN;
    }

    private static boolean isBaby(EntityRenderState state) {
        // States that are not living render states never count as babies.
        return state instanceof LivingEntityRenderState living && living.isBaby;
    }
}
