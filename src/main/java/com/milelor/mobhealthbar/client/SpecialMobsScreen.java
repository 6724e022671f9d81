/*
 * Shows the same position, size and height offset controls for each of the three special mobs.
 * Each group is bound to that mob's SpecialMobConfig inside the shared HealthBarConfig. Reset
 * values come from a freshly constructed SpecialMobConfig, so all three mobs share one set of
 * defaults, both for the per-row resets and for resetAll.
 */
package com.milelor.mobhealthbar.client;

import com.milelor.mobhealthbar.config.BarPosition;
import com.milelor.mobhealthbar.config.HealthBarConfig;
import com.milelor.mobhealthbar.config.SpecialMobConfig;

import java.util.List;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Tab for the Ghast, Happy Ghast and Elder Guardian bar overrides. */
public class SpecialMobsScreen extends MobHealthBarScreen {
    public SpecialMobsScreen(Screen lastScreen) {
        super(lastScreen, Component.translatable("mobhealthbar.special.title"));
    }

    @Override

    protected void addOptions() {
        HealthBarConfig cfg = HealthBarConfig.get();
        addMob("ghast", cfg.ghast);
        addMob("happy_ghast", cfg.happyGhast);
        addMob("elder_guardian", cfg.elderGuardian);
    }

    private void addMob(String key, SpecialMobConfig mob) {
        // The new instance carries the constructor's defaults, and the reset lambdas capture it to
        // restore this mob's fields.
        SpecialMobConfig def = new SpecialMobConfig();
        addCategoryHeader(Component.translatable("mobhealthbar.special." + key));
        // Unlike the global tab, position here uses BarPosition.SPECIAL_VALUES and gets its own
        // reset.
        OptionInstance<BarPosition> position = ConfigOptions.position("mobhealthbar.option.position",
                BarPosition.SPECIAL_VALUES, mob.position, v -> mob.position = v);
        addResettable(position, () -> mob.position = def.position);
        addResettable(ConfigOptions.size("mobhealthbar.option.size", mob.size, v -> mob.size = v),
                () -> mob.size = def.size);
        addResettable(ConfigOptions.heightOffset("mobhealthbar.option.height_offset", mob.heightOffset,
                v -> mob.heightOffset = v), () -> mob.heightOffset = def.heightOffset);
    }

    @Override protected void resetAll() {
        HealthBarConfig cfg = HealthBarConfig.get();
        SpecialMobConfig def = new SpecialMobConfig();
        applyReset(() -> {
            // Resets the same three fields per mob as the rows above, leaving every special mob
            // equal to the default instance.
            for (SpecialMobConfig mob : List.of(cfg.ghast, cfg.happyGhast, cfg.elderGuardian)) {
                mob.position = def.position;
                mob.size = def.size;
                mob.heightOffset = def.heightOffset;
            }
        });
    }
}
