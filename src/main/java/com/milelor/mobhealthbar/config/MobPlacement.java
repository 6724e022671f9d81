/*
 * Resolved placement for one mob's bar, returned by HealthBarConfig.resolve and passed into
 * HealthBarData.
 */
package com.milelor.mobhealthbar.config;

public record MobPlacement(
    BarAnchor anchor,
    float scale,
    float heightOffset,
    float visualHeight,
    float bodyWidth,
    boolean percentBar
) {
}
