package com.milelor.mobhealthbar.tracking;

import static org.junit.jupiter.api.Assertions.*;

import com.milelor.mobhealthbar.config.HealthBarConfig;
import com.milelor.mobhealthbar.tracking.TrackedEntity.FadeState;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrackingTest {

    private final EntityHealthTracker tracker = EntityHealthTracker.INSTANCE;

    @BeforeEach
    void setUp(@TempDir Path dir) {
        HealthBarConfig.load(dir);
        HealthBarConfig.resetAll();
        tracker.clear();
    }

    private static void tick(TrackedEntity entry, int times) {
        for (int i = 0; i < times; i++) entry.tick();
    }

    @Test
    void fadesInHoldsFadesOutAndStaysHiddenUntilRefreshed() {
        TrackedEntity entry = new TrackedEntity(1, true, 3);

        // One tick plus half a frame is raw 1.5 / 6 = 0.25; smoothstep gives 3(0.25)^2 - 2(0.25)^3.
        tick(entry, 1);
        assertEquals(0.15625f, entry.getAlpha(0.5f), 1e-6f);
        // Fade-in takes 6 ticks.
        tick(entry, 4);
        assertEquals(FadeState.FADING_IN, entry.getFadeState());
        tick(entry, 1);
        assertEquals(FadeState.VISIBLE, entry.getFadeState());
        assertEquals(1f, entry.getAlpha(0.5f));
        // The 3-tick timer runs only while visible.
        tick(entry, 2);
        assertEquals(FadeState.VISIBLE, entry.getFadeState());
        tick(entry, 1);
        assertEquals(FadeState.FADING_OUT, entry.getFadeState());
        // Five fade-out ticks leave raw 1 - 5 / 15 = 2/3; smoothstep gives 20/27.
        tick(entry, 5);
        assertEquals(20f / 27f, entry.getAlpha(0f), 1e-6f);
        // Fade-out takes 15 ticks.
        tick(entry, 9);
        assertFalse(entry.isHidden());
        tick(entry, 1);
        assertTrue(entry.isHidden());
        tick(entry, 5);
        assertTrue(entry.isHidden());
        assertEquals(0f, entry.getAlpha(0.5f));

        // From HIDDEN a refresh starts the fade-in from zero: six more ticks.
        entry.refresh(true, 3);
        tick(entry, 5);
        assertEquals(FadeState.FADING_IN, entry.getFadeState());
        tick(entry, 1);
        assertEquals(FadeState.VISIBLE, entry.getFadeState());
    }

    @Test
    void refreshReversesFadeOutAndKeepsLongerTimer() {
        TrackedEntity entry = new TrackedEntity(1, true, 1);
        tick(entry, 6 + 1 + 3);
        assertEquals(FadeState.FADING_OUT, entry.getFadeState());

        // Three fade-out ticks leave progress 1 - 3 / 15 = 0.8, which is fade-in tick 4 (4.8 cut).
        entry.refresh(false, 5);
        entry.refresh(false, 3);
        assertEquals(FadeState.FADING_IN, entry.getFadeState());
        assertFalse(entry.isHostile());
        tick(entry, 1);
        assertEquals(FadeState.FADING_IN, entry.getFadeState());
        tick(entry, 1);
        assertEquals(FadeState.VISIBLE, entry.getFadeState());

        // The 5-tick timer wins over the later 3.
        tick(entry, 4);
        assertEquals(FadeState.VISIBLE, entry.getFadeState());
        tick(entry, 1);
        assertEquals(FadeState.FADING_OUT, entry.getFadeState());
    }

    @Test
    void updateHealthFlashesOnlyOnDrops() {
        TrackedEntity entry = new TrackedEntity(1, true, 100);

        // The first reading is not damage.
        entry.updateHealth(20f);
        assertFalse(entry.isDamageFlashing());

        tick(entry, 3);
        entry.updateHealth(15f);
        assertEquals(20f, entry.getPreviousHealth());
        assertEquals(3, entry.getDamageTick());
        // The flash lasts 10 ticks.
        tick(entry, 9);
        assertTrue(entry.isDamageFlashing());
        assertTrue(entry.isShaking());
        tick(entry, 1);
        assertFalse(entry.isDamageFlashing());
        assertFalse(entry.isShaking());

        // Healing is not damage and keeps the last drop.
        entry.updateHealth(18f);
        assertFalse(entry.isDamageFlashing());
        assertEquals(20f, entry.getPreviousHealth());
        assertEquals(3, entry.getDamageTick());
    }

    @Test
    void trackerTimesEntriesFromConfigAndDropsHiddenOnes() {
        HealthBarConfig cfg = HealthBarConfig.get();
        cfg.enemyHitSeconds = 1;
        cfg.enemyLookSeconds = 1;
        cfg.friendlyLookSeconds = 2;

        tracker.onEntityDamaged(1, true);
        TrackedEntity first = tracker.getTrackedEntity(1);
        tracker.onEntityLookedAt(1, true);
        assertSame(first, tracker.getTrackedEntity(1));
        tracker.onEntityLookedAt(2, false);

        // 1 s is 20 ticks: 6 fading in + 20 visible + 15 fading out = 41 ticks to HIDDEN.
        for (int i = 0; i < 40; i++) tracker.tick();
        assertTrue(tracker.isTracked(1));
        tracker.tick();
        assertFalse(tracker.isTracked(1));
        assertNull(tracker.getTrackedEntity(1));
        // 2 s is 40 ticks, so the friendly entry is still visible.
        assertEquals(FadeState.VISIBLE, tracker.getTrackedEntity(2).getFadeState());
    }
}
