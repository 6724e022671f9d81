/*
 * Fabric entry point on the common side: runs the shared mod setup, then loads the health bar
 * settings from Fabric's config directory.
 */
package com.milelor.mobhealthbar.fabric;

import com.milelor.mobhealthbar.MobHealthBar;
import com.milelor.mobhealthbar.config.HealthBarConfig;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public class MobHealthBarFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        MobHealthBar.init();
        HealthBarConfig.load(FabricLoader.getInstance().getConfigDir());
    }
}
