/*
 * Feeds mob health bars from client input. onClientTick first drains config-key presses, which
 * works even without a world. Once a level and player exist, it ticks the tracker, registers the
 * living entity under the crosshair if looking is allowed to show it, and refreshes tracked health
 * from the world. onLocalPlayerAttack is the hit path and records damage at once.
 */
package com.milelor.mobhealthbar.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.milelor.mobhealthbar.tracking.EntityHealthTracker;
import com.milelor.mobhealthbar.tracking.HealthBarRules;
import com.milelor.mobhealthbar.tracking.HostilityClassifier;
import com.milelor.mobhealthbar.tracking.TargetResolver;
import com.milelor.mobhealthbar.tracking.TrackedEntity;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Client-side entry point. Owns the keybind and the per-client-tick housekeeping that feeds the
 * {@link EntityHealthTracker}.
 */
public final class MobHealthBarClient {

    /** Unbound by default ({@link InputConstants#UNKNOWN}). */
    public static final KeyMapping OPEN_CONFIG_KEY = new KeyMapping(
            "key.mobhealthbar.open_config",
            InputConstants.Type.KEYBOARD,
            InputConstants.UNKNOWN.getValue(),
            KeyMapping.Category.MISC
    );

    private MobHealthBarClient() {
    }

    /** Tracking is skipped while {@code mc.level} or {@code mc.player} is null. */
    public static void onClientTick(Minecraft mc) {
        // consumeClick returns true once per queued press, so the loop empties the queue within
        // this tick.
        while (OPEN_CONFIG_KEY.consumeClick()) {
            ScreenNav.open(mc, new HealthBarConfigScreen(null));
        }

        // The key is read before this check so the config screen can open outside a world.
        if (mc.level == null || mc.player == null) {
            return;
        }

        EntityHealthTracker.INSTANCE.tick();

        // Only entity hits count; TargetResolver turns the hit entity into the LivingEntity to
        // track, and a null result skips it.
        if (mc.hitResult instanceof EntityHitResult entityHit) {
            LivingEntity living = TargetResolver.resolve(entityHit.getEntity());
            if (living != null && HealthBarRules.showOnLook(living)) {
                boolean hostile = HostilityClassifier.isHostile(living);
                EntityHealthTracker.INSTANCE.onEntityLookedAt(living.getId(), hostile);
            }
        }

        EntityHealthTracker.INSTANCE.updateAllHealthFromWorld(mc.level);
    }

    /** Called when the local player attacks {@code target}. */
    public static void onLocalPlayerAttack(Entity target) {
        LivingEntity living = TargetResolver.resolve(target);
        if (living != null && HealthBarRules.showOnHit(living)) {
            boolean hostile = HostilityClassifier.isHostile(living);
            EntityHealthTracker.INSTANCE.onEntityDamaged(living.getId(), hostile);

            // Health is pushed right after the damage is registered, so the tracked entry shows
            // the hit before the next tick's world update.
            TrackedEntity tracked = EntityHealthTracker.INSTANCE.getTrackedEntity(living.getId());
            if (tracked != null) {
                tracked.updateHealth(living.getHealth());
            }
        }
    }
}
