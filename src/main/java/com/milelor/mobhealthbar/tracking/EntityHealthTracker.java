package com.milelor.mobhealthbar.tracking;

import com.milelor.mobhealthbar.config.HealthBarConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Singleton registry of tracked entities.
 * Manages the lifecycle of hologram entries from creation through fade-out.
 * Handles damage triggers, look triggers, timer refreshes, and cleanup.
 */
public final class EntityHealthTracker {

    public static final EntityHealthTracker INSTANCE = new EntityHealthTracker();

    /**
     * Keyed by entity ID, so each entity has at most one entry. The concurrent map lets readers
     * call get while tick() removes entries.
     */
    private final ConcurrentHashMap<Integer, TrackedEntity> trackedEntities = new ConcurrentHashMap<>();

    private EntityHealthTracker() {}

    /**
     * Tracks an entity that was damaged, using the hit display duration.
     * Creates a new entry or refreshes the existing one.
     *
     * @param entityId  the entity's ID
     * @param isHostile whether the entity is hostile to the player
     */
    public void onEntityDamaged(int entityId, boolean isHostile) {
        HealthBarConfig cfg = HealthBarConfig.get();
        // The config is read on every trigger, so changed durations apply from the next hit or
        // look.
        int duration = isHostile ? cfg.enemyHitTicks() : cfg.friendlyHitTicks();
        track(entityId, isHostile, duration);
    }

    /**
     * Tracks an entity the player looked at, using the look display duration.
     *
     * @param entityId  the entity's ID
     * @param isHostile whether the entity is hostile
     */
    public void onEntityLookedAt(int entityId, boolean isHostile) {
        HealthBarConfig cfg = HealthBarConfig.get();
        int duration = isHostile ? cfg.enemyLookTicks() : cfg.friendlyLookTicks();
        track(entityId, isHostile, duration);
    }

    /**
     * Shared tracking logic for both damage and look triggers.
     * If an entry already exists, refresh it. Otherwise, create a new one.
     * The configured duration may differ between damage and look paths.
     */
    private void track(int entityId, boolean isHostile, int duration) {
        // compute makes lookup-or-create atomic per ID. Repeated triggers refresh one entry and
        // never replace it, so fade progress and damage history survive.
        trackedEntities.compute(entityId, (id, existing) -> {
            if (existing != null) {
                existing.refresh(isHostile, duration);
                return existing;
            }
            return new TrackedEntity(entityId, isHostile, duration);
        });
    }

    /**
     * Advances all tracked entries by one tick.
     * Removes hidden entries that have finished fading out.
     */
    public void tick() {
        // Each entry advances exactly once per call. An entry that turns HIDDEN here is removed in
        // the same pass, so lookups never see it hidden after tick() returns.
        trackedEntities.values().removeIf(entry -> {
            entry.tick();
            return entry.isHidden();
        });
    }

    /**
     * Returns the tracked entry for the given entity ID, or null if not tracked.
     */
    public TrackedEntity getTrackedEntity(int entityId) {
        // Returns null for untracked IDs, so callers must check.
        return trackedEntities.get(entityId);
    }

    /**
     * Returns true if an entry exists for the entity.
     */
    public boolean isTracked(int entityId) {
        return trackedEntities.containsKey(entityId);
    }

    /**
     * Updates the last-known health for all tracked entities from the given level.
     */
    public void updateAllHealthFromWorld(Level level) {
        for (Map.Entry<Integer, TrackedEntity> entry : trackedEntities.entrySet()) {
            // Entities missing from this level, or not living, keep their last health. Their entry
            // still expires by its own timer.
            Entity entity = level.getEntity(entry.getKey());
            if (entity instanceof LivingEntity living) {
                entry.getValue().updateHealth(living.getHealth());
            }
        }
    }

    /**
     * Clears all tracked entries.
     */
    public void clear() {
        trackedEntities.clear();
    }
}
