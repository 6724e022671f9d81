/*
 * Connects Forge's client lifecycle to the shared health bar code. register must be called once,
 * before the events fire, because it subscribes each handler to its event's own bus. At renderer
 * setup, every living-entity renderer gets a measuring layer. The other handlers forward the
 * post-tick client instance and local attack targets to MobHealthBarClient.
 */
package com.milelor.mobhealthbar.forge.client;

import com.milelor.mobhealthbar.client.HealthBarMeasureLayer;
import com.milelor.mobhealthbar.client.MobHealthBarClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

/**
 * Registers Forge event listeners on the client side:
 * <ul>
 *   <li>Key mapping registration</li>
 *   <li>HealthBarMeasureLayer injection for all LivingEntityRenderers</li>
 *   <li>Per-tick client update</li>
 *   <li>Local-player attack tracking</li>
 * </ul>
 */
public final class ClientEvents {

    public static void register() {
        // Each event type exposes its own bus
        RegisterKeyMappingsEvent.BUS.addListener(ClientEvents::onRegisterKeyMappings);
        EntityRenderersEvent.AddLayers.BUS.addListener(ClientEvents::onAddLayers);
        TickEvent.ClientTickEvent.Post.BUS.addListener(ClientEvents::onClientTick);
        AttackEntityEvent.BUS.addListener(ClientEvents::onAttackEntity);
    }

    // -------------------------------------------------------------------------
    // Key mapping registration
    // -------------------------------------------------------------------------

    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // The open-config key is handed to Forge here, so that it is known to the game's key
        // mapping system.
        event.register(MobHealthBarClient.OPEN_CONFIG_KEY);
    }

    // -------------------------------------------------------------------------
    // HealthBarMeasureLayer injection
    // -------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Add measure layer to the renderer of every registered entity type
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            // Types without a living renderer still pass through here; addMeasureLayer filters
            // them out.
            EntityRenderer<?, ?> renderer = event.getEntityRenderer(type);
            addMeasureLayer(renderer);
        }

        // Player and mannequin renderers are looked up per model type
        for (PlayerModelType modelType : event.getModelTypes()) {
            // The player and mannequin renderers for a model type are separate objects, so each
            // one gets its own layer.
            addMeasureLayer(event.getPlayerRenderer(modelType));
            addMeasureLayer(event.getMannequinRenderer(modelType));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addMeasureLayer(EntityRenderer<?, ?> renderer) {
        // The instanceof check is false for null as well as for non-living renderers, so a missing
        // renderer is skipped without an exception.
        if (renderer instanceof LivingEntityRenderer livingRenderer) {
            // A new layer is built for each renderer and given that renderer as its parent, so
            // layers are never shared between renderers.
            livingRenderer.addLayer(new HealthBarMeasureLayer(livingRenderer));
        }
    }

    // -------------------------------------------------------------------------
    // ClientTickEvent
    // -------------------------------------------------------------------------

    private static void onClientTick(TickEvent.ClientTickEvent.Post event) {
        // The listener is on the Post phase, so the client update runs after each client tick has
        // been processed.
        MobHealthBarClient.onClientTick(Minecraft.getInstance());
    }

    // -------------------------------------------------------------------------
    // AttackEntityEvent — only handled on the client side
    // -------------------------------------------------------------------------

    private static void onAttackEntity(AttackEntityEvent event) {
        // The event can be raised for a server-side level too, so only attacks in a client-side
        // level are reported as the local player's.
        if (event.getEntity().level().isClientSide()) {
            MobHealthBarClient.onLocalPlayerAttack(event.getTarget());
        }
    }

    /**
     * The class only holds static handlers, so the private constructor stops it from being
     * instantiated.
     */
    private ClientEvents() {}
}
