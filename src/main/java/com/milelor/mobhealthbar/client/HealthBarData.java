package com.milelor.mobhealthbar.client;

/**
 * Per-frame snapshot of one mob's bar, built by {@link HealthBarExtractor} and read by the measure
 * layer, the submitter and the renderer.
 */
public record HealthBarData(
        float currentHealth,
        float maxHealth,
        float absorption,
        float alpha,
        boolean hostile,
        float previousHealth,
        int ticksSinceDamage,
        boolean damageFlashing,
        boolean shaking,
        boolean poisoned,
        boolean withered,
        boolean boss) {

    /** A fully faded bar draws nothing. */
    public boolean shouldRender() {
        return alpha > 0f;
    }

    /** Current health over max health, within 0 to 1; 0 when max health is not positive. */
    public float healthFraction() {
        if (maxHealth <= 0f) return 0f;
        return Math.max(0f, Math.min(1f, currentHealth / maxHealth));
    }
}
