/*
 * Runs only on the client: it initializes the shared mod core, loads the health bar config from
 * the game's config directory, then registers the client event listeners and the Forge config
 * screen.
 */
package com.milelor.mobhealthbar.forge;

import com.milelor.mobhealthbar.MobHealthBar;
import com.milelor.mobhealthbar.client.HealthBarConfigScreen;
import com.milelor.mobhealthbar.config.HealthBarConfig;
import com.milelor.mobhealthbar.forge.client.ClientEvents;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod("mobhealthbar")
public class MobHealthBarForge {
    public MobHealthBarForge() {
        // On a dedicated server the constructor returns at once, so no config is loaded and no
        // listener is registered.
        if (!FMLEnvironment.dist.isClient()) return;

        MobHealthBar.init();

        HealthBarConfig.load(FMLPaths.CONFIGDIR.get());

        ClientEvents.register();
        MinecraftForge.registerConfigScreen(HealthBarConfigScreen::new);
    }
}
