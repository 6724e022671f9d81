/*
 * Holds one mob's bar position, size and height offset, defaulting to ABOVE, 1.0 and 0.0;
 * HealthBarConfig copies these on reset and clamps them after loading.
 */
package com.milelor.mobhealthbar.config;

/**
 * Per-mob bar overrides (Ghast, Happy Ghast, Elder Guardian).
 * Same fields as the global position/size/height offset.
 */
public final class SpecialMobConfig {
    public BarPosition position;
    public double size;
    public double heightOffset;

    public SpecialMobConfig() {
        this(BarPosition.ABOVE, 1.0, 0.0);
    }

    public SpecialMobConfig(BarPosition position, double size, double heightOffset) {
        this.position = position;
        this.size = size;
        this.heightOffset = heightOffset;
    }

    void copyFrom(SpecialMobConfig other) {
        this.position = other.position;
        this.size = other.size;
        this.heightOffset = other.heightOffset;
    }

    void clamp() {
        // Overrides may use BELOW but not FEET; a null or disallowed position falls back to ABOVE.
        if (position == null || !BarPosition.SPECIAL_VALUES.contains(position)) {
            position = BarPosition.ABOVE;
        }
        // Uses the same size and offset limits as the global layout.
        size = HealthBarConfig.clampSize(size);
        heightOffset = HealthBarConfig.clampHeightOffset(heightOffset);
    }
}
