package com.milelor.mobhealthbar.client;

import static org.junit.jupiter.api.Assertions.*;

import com.milelor.mobhealthbar.config.BarPosition;
import com.milelor.mobhealthbar.config.HealthBarConfig;
import com.milelor.mobhealthbar.config.SpecialMobConfig;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;

import org.junit.jupiter.api.Test;

class PlacementTest {

    private static final float EPS = 1e-5f;
    private final HealthBarConfig cfg = HealthBarConfig.defaults();

    /** The anchor for a mob whose visual top is 2.0 and visual middle 1.0. */
    private float anchor(EntityType<?> type) {
        return HealthBarAnchor.anchorY(type, 2.0f, 1.0f, cfg);
    }

    @Test
    void globalPositionPlusHeightOffset() {
        cfg.heightOffset = 0.25;
        // ABOVE is the top plus the 0.15 gap.
        assertEquals(2.4f, anchor(EntityTypes.ZOMBIE), EPS);
        cfg.position = BarPosition.MIDDLE;
        assertEquals(1.25f, anchor(EntityTypes.ZOMBIE), EPS);
        cfg.position = BarPosition.FEET;
        assertEquals(0.25f, anchor(EntityTypes.ZOMBIE), EPS);
    }

    @Test
    void perMobOverrideReplacesPositionOffsetAndSize() {
        cfg.size = 3.0;
        cfg.heightOffset = 0.5;
        cfg.happyGhast = new SpecialMobConfig(BarPosition.BELOW, 1.0, 0.0);
        cfg.ghast = new SpecialMobConfig(BarPosition.BELOW, 2.0, 0.1);
        cfg.elderGuardian = new SpecialMobConfig(BarPosition.MIDDLE, 1.0, -0.25);

        // BELOW at size 1.0 is -0.4 - 0.25; at size 2.0 it is -0.4 - 0.5, here plus 0.1.
        assertEquals(-0.65f, anchor(EntityTypes.HAPPY_GHAST), EPS);
        assertEquals(-0.8f, anchor(EntityTypes.GHAST), EPS);
        assertEquals(0.75f, anchor(EntityTypes.ELDER_GUARDIAN), EPS);
        assertEquals(2.65f, anchor(EntityTypes.ZOMBIE), EPS);

        // The base scale is 0.025 per unit of size.
        assertEquals(0.025f, HealthBarAnchor.scale(EntityTypes.HAPPY_GHAST, cfg, 0), EPS);
        assertEquals(0.05f, HealthBarAnchor.scale(EntityTypes.GHAST, cfg, 0), EPS);
        assertEquals(0.075f, HealthBarAnchor.scale(EntityTypes.ZOMBIE, cfg, 0), EPS);
    }

    @Test
    void distanceFactorGrowsPastEightBlocks() {
        EntityType<?> zombie = EntityTypes.ZOMBIE;
        // Within 8 blocks the factor stays 1.0; a negative squared distance counts as zero.
        assertEquals(0.025f, HealthBarAnchor.scale(zombie, cfg, 4 * 4), EPS);
        assertEquals(0.025f, HealthBarAnchor.scale(zombie, cfg, -4), EPS);
        // 24 blocks at amount 0.5: ratio 3, factor 1 + 2 * 0.5 = 2.0.
        assertEquals(0.05f, HealthBarAnchor.scale(zombie, cfg, 24 * 24), EPS);

        // Scaling off, or an amount of zero or less, keeps 1.0 (-0.5 would otherwise give 0).
        cfg.distanceScalingAmount = -0.5;
        assertEquals(0.025f, HealthBarAnchor.scale(zombie, cfg, 24 * 24), EPS);
        cfg.distanceScalingAmount = 0.5;
        cfg.distanceScaling = false;
        assertEquals(0.025f, HealthBarAnchor.scale(zombie, cfg, 24 * 24), EPS);
    }
}
