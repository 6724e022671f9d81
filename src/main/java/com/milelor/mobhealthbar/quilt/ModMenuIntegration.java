/*
 * Gives the mod menu a factory that builds the config screen through its constructor, which
 * receives the parent screen.
 */
package com.milelor.mobhealthbar.quilt;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.milelor.mobhealthbar.client.HealthBarConfigScreen;

/**
 * ModMenu integration for Quilt.
 */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return HealthBarConfigScreen::new;
    }
}
