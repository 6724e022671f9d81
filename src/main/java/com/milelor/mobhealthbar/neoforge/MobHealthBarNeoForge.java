/*
 * Client-only entry point that initializes the shared mod code, loads the health bar config from
 * the game's config directory, attaches the client event handlers to the mod and game-wide buses,
 * and offers a config screen from the mod list.
 */
package com.milelor.mobhealthbar.neoforge;

import com.milelor.mobhealthbar.MobHealthBar;
import com.milelor.mobhealthbar.client.HealthBarConfigScreen;
import com.milelor.mobhealthbar.config.HealthBarConfig;
import com.milelor.mobhealthbar.neoforge.client.ClientEvents;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

/**
 * With the dist set to the client, this constructor runs only on the physical client, so the
 * client classes it references are never loaded on a dedicated server.
 */
@Mod(value = "mobhealthbar", dist = Dist.CLIENT)
public class MobHealthBarNeoForge {
    public MobHealthBarNeoForge(IEventBus modEventBus, ModContainer modContainer) {
        MobHealthBar.init();
        // The config is loaded before any listener is added, so every handler sees the loaded
        // settings from its first event.
        HealthBarConfig.load(FMLPaths.CONFIGDIR.get());

        // Renderer-layer and key-mapping registration are mod-bus events, while tick and attack
        // events below go on the game-wide bus.
        modEventBus.addListener(ClientEvents::onAddLayers);
        modEventBus.addListener(ClientEvents::onRegisterKeyMappings);
        NeoForge.EVENT_BUS.addListener(ClientEvents::onClientTick);
        NeoForge.EVENT_BUS.addListener(ClientEvents::onAttackEntity);

        // Each time the mod list opens the config, a new screen is built and handed the mod list
        // screen.
        modContainer.registerExtensionPoint(IConfigScreenFactory.class,
                (container, modListScreen) -> new HealthBarConfigScreen(modListScreen));
    }
}
