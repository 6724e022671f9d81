/*
 * Holds per-entity-id height corrections and turns a bounding-box height into a corrected height
 * that never drops below 0.1.
 */
package com.milelor.mobhealthbar.config;

import java.util.Map;

public final class MobVisuals {

    /**
     * Keyed by the same id strings HealthBarDataFactory builds. Positive values raise the height
     * and negative ones lower it. Map.ofEntries yields an unmodifiable map and throws at class
     * load if a key repeats.
     */
    private static final Map<String, Float> HEIGHT_CORRECTION = Map.ofEntries(
        Map.entry("minecraft:witch", 0.45f),
        Map.entry("minecraft:rabbit", 0.35f),
        Map.entry("minecraft:killer_bunny", 0.35f),
        Map.entry("minecraft:mooshroom", 0.3f),
        Map.entry("minecraft:turtle", 0.18f),
        Map.entry("minecraft:iron_golem", 0.25f),
        Map.entry("minecraft:copper_golem", 0.22f),
        Map.entry("minecraft:ravager", 0.35f),
        Map.entry("minecraft:sniffer", 0.25f),
        Map.entry("minecraft:wither", 0.2f),
        Map.entry("minecraft:hoglin", 0.15f),
        Map.entry("minecraft:zoglin", 0.15f),
        Map.entry("minecraft:goat", 0.2f),
        Map.entry("minecraft:ghast", -0.6f),
        Map.entry("minecraft:happy_ghast", -0.6f),
        Map.entry("minecraft:ender_dragon", -4.0f),
        Map.entry("minecraft:phantom", 0.3f),
        Map.entry("minecraft:squid", 0.25f),
        Map.entry("minecraft:glow_squid", 0.25f),
        Map.entry("minecraft:bat", 0.15f),
        Map.entry("minecraft:vex", 0.15f));

    /**
     * An id not in the table gets 0, which leaves the bounding-box height unchanged.
     */
    public static float correction(String entityId) {
        return HEIGHT_CORRECTION.getOrDefault(entityId, 0f);
    }

    /**
     * Adds the correction, then clamps the sum to at least 0.1. For example, 1.95 + 0.45 gives
     * 2.4, while 3.0 + -4.0 gives -1.0, which becomes 0.1.
     */
    public static float visualHeight(float boundingBoxHeight, float correction) {
        return Math.max(boundingBoxHeight + correction, 0.1f);
    }

    private MobVisuals() {}
}
