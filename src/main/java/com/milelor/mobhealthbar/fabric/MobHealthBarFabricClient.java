/*
 * Hooks the client half of the mod into Fabric events. It registers the config key, attaches a
 * measuring layer to each living-entity renderer, hands every end-of-tick to the shared client
 * handler, and reports the local player's attacks.
 */
package com.milelor.mobhealthbar.fabric;

import com.milelor.mobhealthbar.client.HealthBarMeasureLayer;
import com.milelor.mobhealthbar.client.MobHealthBarClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.InteractionResult;

public class MobHealthBarFabricClient implements ClientModInitializer {

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onInitializeClient() {
        // Register keybinding
        KeyMappingHelper.registerKeyMapping(MobHealthBarClient.OPEN_CONFIG_KEY);

        // Register render layer
        LivingEntityRenderLayerRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            // A fresh layer is built for each renderer as it is registered, so every living entity
            // type gets its own instance; the raw RenderLayer type is why the warnings are
            // suppressed.
            RenderLayer layer = new HealthBarMeasureLayer(entityRenderer);
            registrationHelper.register(layer);
        });

        // Register tick events
        ClientTickEvents.END_CLIENT_TICK.register(client -> MobHealthBarClient.onClientTick(client));

        // Track player attacks on entities
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // The attack callback can run on either side; only client-side attacks reach the
            // tracker, so it sees just the local player's hits.
            if (world.isClientSide()) {
                MobHealthBarClient.onLocalPlayerAttack(entity);
            }
            // PASS lets the attack and other callbacks proceed unchanged.
            return InteractionResult.PASS;
        });
    }
}
