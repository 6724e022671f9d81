/*
 * Runs the shared mod setup on startup, then loads the config from the loader's config directory,
 * which also records the path that later saves use.
 */
package com.milelor.mobhealthbar.quilt;

import com.milelor.mobhealthbar.MobHealthBar;
import com.milelor.mobhealthbar.config.HealthBarConfig;

import net.fabricmc.api.ModInitializer;

import org.quiltmc.loader.api.QuiltLoader;

public class MobHealthBarQuilt implements ModInitializer {

    @Override
    public void onInitialize() {
        MobHealthBar.init();
        HealthBarConfig.load(QuiltLoader.getConfigDir());
    }
}
