/*
 * Connects client-side game events to the mod: it registers the config key, adds a measuring layer
 * to each living entity renderer, forwards end-of-tick events and reports local attacks.
 */
package com.milelor.mobhealthbar.quilt;

import com.milelor.mobhealthbar.client.HealthBarMeasureLayer;
import com.milelor.mobhealthbar.client.MobHealthBarClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.InteractionResult;

public class MobHealthBarQuiltClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        KeyMappingHelper.registerKeyMapping(MobHealthBarClient.OPEN_CONFIG_KEY);

        // Runs once per living entity renderer, so each such renderer gets its own layer instance.
        LivingEntityRenderLayerRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            RenderLayer layer = new HealthBarMeasureLayer<>(entityRenderer);
            registrationHelper.register(layer);
        });

        ClientTickEvents.END_CLIENT_TICK.register(MobHealthBarClient::onClientTick);

        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Only client-side attacks are forwarded; returning PASS lets the attack continue as
            // normal.
            if (world.isClientSide()) {
                MobHealthBarClient.onLocalPlayerAttack(entity);
            }
            return InteractionResult.PASS;
        });
    }
}
