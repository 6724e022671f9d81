/*
 * Static NeoForge handlers that connect game events to the health bar code. The registration
 * handlers add the config key and attach a measuring layer to every living-entity and player
 * renderer. The tick handler passes each client tick to the client logic. The attack and damage
 * handlers report hits by the local player. The class keeps no state of its own; all state sits in
 * the members it calls.
 */
package com.milelor.mobhealthbar.neoforge.client;

import com.milelor.mobhealthbar.client.HealthBarMeasureLayer;
import com.milelor.mobhealthbar.client.MobHealthBarClient;
import com.milelor.mobhealthbar.tracking.EntityHealthTracker;
import com.milelor.mobhealthbar.tracking.HealthBarRules;
import com.milelor.mobhealthbar.tracking.HostilityClassifier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelType;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

public final class ClientEvents {

    // ── Registration ──────────────────────────────────────────────────────────

    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // The key must be registered here to become bindable in the controls screen.
        event.register(MobHealthBarClient.OPEN_CONFIG_KEY);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Mobs — a new layer for every living-entity renderer.
        for (EntityType<?> type : event.getEntityTypes()) {
            EntityRenderer<?, ?> rawRenderer = event.getRenderer(type);
            // Renderers that are not LivingEntityRenderer take no layers here and are skipped.
            if (rawRenderer instanceof LivingEntityRenderer livingRenderer) {
                // The wildcard renderer type cannot be captured, so the raw type lets the layer be
                // built and attached.
                livingRenderer.addLayer(new HealthBarMeasureLayer<>(livingRenderer));
            }
        }

        // Players — one renderer per skin model type, same layer type.
        for (PlayerModelType skin : event.getSkins()) {
            AvatarRenderer<AbstractClientPlayer> playerRenderer = event.getPlayerRenderer(skin);
            // A skin type with no player renderer returns null and is skipped, so registration
            // does not fail.
            if (playerRenderer != null) {
                playerRenderer.addLayer(new HealthBarMeasureLayer<>(playerRenderer));
            }
        }
    }

    // ── Ticking / tracking ────────────────────────────────────────────────────

    public static void onClientTick(ClientTickEvent.Post event) {
        // Post fires after the tick's game update, so the client logic sees that tick's final
        // state.
        MobHealthBarClient.onClientTick(Minecraft.getInstance());
    }

    public static void onLivingDamage(LivingDamageEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        // Damage whose causing entity is not a player is dropped.
        if (!(event.getSource().getEntity() instanceof Player attacker)) return;
        // Compared by UUID because the event's player object need not be the same instance as the
        // client's local player.
        if (!attacker.getUUID().equals(mc.player.getUUID())) return;

        LivingEntity target = event.getEntity();
        // Targets the rules exclude never reach the tracker; hostility is worked out once per hit
        // and stored by entity id.
        if (!HealthBarRules.showOnHit(target)) return;
        boolean hostile = HostilityClassifier.isHostile(target);
        EntityHealthTracker.INSTANCE.onEntityDamaged(target.getId(), hostile);
    }

    public static void onAttackEntity(AttackEntityEvent event) {
        // Unlike the damage event above, which fires only on the logical server, the attack event
        // also fires on the client; only client-side attacks reach the tracker.
        if (event.getEntity().level().isClientSide()) {
            MobHealthBarClient.onLocalPlayerAttack(event.getTarget());
        }
    }

    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private ClientEvents() {}
}
