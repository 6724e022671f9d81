package com.milelor.mobhealthbar.tracking;

import com.milelor.mobhealthbar.config.HealthBarConfig;

/**
 * Per-entity tracking state for the health-bar system.
 */
public class TrackedEntity {

    public enum FadeState {
        FADING_IN, VISIBLE, FADING_OUT, HIDDEN
    }

    private final int entityId;
    private boolean hostile;
    private int displayTicksRemaining;
    private FadeState fadeState;
    /** Visual fade progress in [0, 1]. */
    private float fadeProgress;
    private int fadeTicksInState;

    /** Last observed health value. Negative = not yet set. */
    private float lastHealth = -1f;
    /** Health before the most recent damage event. Used for delayed damage bar. */
    private float previousHealth = -1f;
    /** Tick at which the most recent damage event occurred. */
    private int damageTick = -1000;
    /** Monotonic tick counter for animation timing. */
    private int currentTick = 0;

    public TrackedEntity(int entityId, boolean hostile, int displayDuration) {
        this.entityId = entityId;
        this.hostile = hostile;
        this.displayTicksRemaining = displayDuration;
        this.fadeState = FadeState.FADING_IN;
        this.fadeProgress = 0f;
        this.fadeTicksInState = 0;
    }

    /**
     * Refreshes the entry: new hostility classification and extended display timer.
     * If reactivating from HIDDEN, transitions back to FADING_IN.
     * If mid-fade-out, immediately reversed back to FADING_IN.
     */
    public void refresh(boolean hostile, int displayDuration) {
        this.hostile = hostile;
        // Keeps the longer timer, so a short look never cuts a long hit. For example, 40 left and
        // a refresh of 20 keeps 40.
        this.displayTicksRemaining = Math.max(this.displayTicksRemaining, displayDuration);

        // Fade-out lasts 15 ticks and fade-in 6, and progress is mapped onto fade-in ticks. For
        // example, progress 0.5 gives 3 ticks, so the bar rises from half instead of from zero.
        // FADING_IN and VISIBLE need no change.
        if (fadeState == FadeState.FADING_OUT) {
            // Reversal: convert remaining fade-out progress to fade-in progress.
            fadeState = FadeState.FADING_IN;
            // Calculate equivalent fade-in ticks from current fadeProgress
            fadeTicksInState = (int) (fadeProgress * HealthBarConfig.FADE_IN_DURATION);
        } else if (fadeState == FadeState.HIDDEN) {
            fadeState = FadeState.FADING_IN;
            fadeProgress = 0f;
            fadeTicksInState = 0;
        }
    }

    /**
     * Advances the entry by one tick.
     * Animates fade-in/out and decrements the visible timer.
     */
    public void tick() {
        currentTick++;
        // The counter increments before the switch, so fade-in reaches 1/6 on its first tick and
        // full after 6.
        fadeTicksInState++;

        switch (fadeState) {
            case FADING_IN -> {
                fadeProgress = (float) fadeTicksInState / HealthBarConfig.FADE_IN_DURATION;
                if (fadeProgress >= 1f) {
                    fadeProgress = 1f;
                    fadeState = FadeState.VISIBLE;
                    fadeTicksInState = 0;
                }
            }
            case VISIBLE -> {
                // The timer counts down only while VISIBLE, so fade time never consumes display
                // time. A duration of zero or less still shows for one tick.
                displayTicksRemaining--;
                if (displayTicksRemaining <= 0) {
                    fadeState = FadeState.FADING_OUT;
                    fadeTicksInState = 0;
                }
            }
            case FADING_OUT -> {
                // Reaches 0 after 15 ticks, and the entry turns HIDDEN on that tick.
                fadeProgress = 1f - ((float) fadeTicksInState / HealthBarConfig.FADE_OUT_DURATION);
                if (fadeProgress <= 0f) {
                    fadeProgress = 0f;
                    fadeState = FadeState.HIDDEN;
                }
            }
            case HIDDEN -> {
                // No-op; registry will remove this entry
            }
        }
    }

    /**
     * Updates the last-known health value.
     * Detects damage by comparing against previous value and records the tick + previous health
     * for delayed damage-bar animation.
     */
    public void updateHealth(float currentHealth) {
        // Only drops after the first reading count as damage. Healing updates lastHealth but keeps
        // previousHealth and damageTick.
        if (lastHealth >= 0f && currentHealth < lastHealth) {
            previousHealth = lastHealth;
            damageTick = currentTick;
        }
        lastHealth = currentHealth;
    }

    /**
     * Returns the current fade alpha [0, 1] with smooth S-curve (smoothstep) applied.
     * Blends partialTick for smooth frame-to-frame transitions.
     */
    public float getAlpha(float partialTick) {
        float raw;
        if (fadeState == FadeState.FADING_IN) {
            // partialTick, from 0 to 1, interpolates between ticks, and the clamp keeps raw within
            // [0, 1].
            raw = Math.min(1f, (fadeTicksInState + partialTick) / HealthBarConfig.FADE_IN_DURATION);
        } else if (fadeState == FadeState.FADING_OUT) {
            raw = Math.max(0f, 1f - (fadeTicksInState + partialTick) / HealthBarConfig.FADE_OUT_DURATION);
        } else {
            raw = fadeProgress;
        }
        // Smoothstep S-curve: 3t² - 2t³
        // Gives slow start, fast middle, slow end
        return raw * raw * (3f - 2f * raw);
    }

    /**
     * Returns true if this entry has fully finished fading out and should be removed.
     */
    public boolean isHidden() {
        return fadeState == FadeState.HIDDEN;
    }

    /**
     * Returns true if the health bar should show the damage-flash effect.
     * Active for 10 ticks (~0.5s) after the most recent damage event.
     */
    public boolean isDamageFlashing() {
        // damageTick is set only by updateHealth, so flashing follows observed health drops, not
        // damage triggers.
        return (currentTick - damageTick) < HealthBarConfig.DAMAGE_FLASH_DURATION;
    }

    /**
     * Returns true if the health bar should be in shake state.
     * Matches the flash timing.
     */
    public boolean isShaking() {
        return (currentTick - damageTick) < HealthBarConfig.SHAKE_DURATION;
    }

    /**
     * Returns ticks elapsed since the most recent damage event.
     */
    public int getTicksSinceDamage() {
        // Before any damage, this is currentTick + 1000.
        return currentTick - damageTick;
    }

    // ── Getters ─────────────────────────────────────────────────────

    public int getEntityId() { return entityId; }

    public boolean isHostile() { return hostile; }

    public float getLastHealth() { return lastHealth; }

    public float getPreviousHealth() { return previousHealth; }

    public FadeState getFadeState() { return fadeState; }

    public int getDamageTick() { return damageTick; }

    public int getCurrentTick() { return currentTick; }
}
