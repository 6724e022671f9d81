/*
 * Gives ModMenu ClothConfigScreen.create as its config screen factory, with ModMenu supplying the
 * parent screen.
 */
package com.milelor.mobhealthbar.fabric.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ClothConfigScreen::create;
    }
}
