/*
 * Lets Mod Menu open the health bar settings, with the factory handing the parent screen straight
 * to the config screen's constructor.
 */
package com.milelor.mobhealthbar.fabric;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.milelor.mobhealthbar.client.HealthBarConfigScreen;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return HealthBarConfigScreen::new;
    }
}
