/*
 * Builds the global bar placement options, each bound by a setter lambda to the live
 * HealthBarConfig instance. Size, height offset and scaling amount are paired with resets that
 * restore values from HealthBarConfig.defaults(). Position and the distance-scaling switch have no
 * per-row reset and are restored only by resetAll, which copies the five global fields from the
 * defaults in one applyReset call.
 */
package com.milelor.mobhealthbar.client;

import com.milelor.mobhealthbar.config.BarPosition;
import com.milelor.mobhealthbar.config.HealthBarConfig;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Tab for the global bar placement, size, height offset and distance scaling. */
public class PositioningScreen extends MobHealthBarScreen {
    public PositioningScreen(Screen lastScreen) {
        super(lastScreen, Component.translatable("mobhealthbar.positioning.title"));
    }

    @Override

    protected void addOptions() {
        HealthBarConfig cfg = HealthBarConfig.get();
        HealthBarConfig def = HealthBarConfig.defaults();

        // Choices come from BarPosition.GLOBAL_VALUES, not the SPECIAL_VALUES set used on the
        // special-mob tab.
        OptionInstance<BarPosition> position = ConfigOptions.position("mobhealthbar.option.position",
                BarPosition.GLOBAL_VALUES, cfg.position, v -> cfg.position = v);
        // Added with null in the second slot rather than through addResettable, so this row has no
        // reset of its own.
        list.addSmall(position, null);

        addResettable(ConfigOptions.size("mobhealthbar.option.size", cfg.size, v -> cfg.size = v),
                () -> cfg.size = def.size);
        addResettable(ConfigOptions.heightOffset("mobhealthbar.option.height_offset", cfg.heightOffset,
                v -> cfg.heightOffset = v), () -> cfg.heightOffset = def.heightOffset);

        addCategoryHeader(Component.translatable("mobhealthbar.category.distance"));
        OptionInstance<Boolean> distanceScaling = OptionInstance.createBoolean(
                "mobhealthbar.option.distance_scaling", cfg.distanceScaling, v -> cfg.distanceScaling = v);
        list.addSmall(distanceScaling, null);
        addResettable(ConfigOptions.percent("mobhealthbar.option.distance_scaling_amount",
                cfg.distanceScalingAmount, v -> cfg.distanceScalingAmount = v),
                () -> cfg.distanceScalingAmount = def.distanceScalingAmount);
    }

    @Override protected void resetAll() {
        HealthBarConfig cfg = HealthBarConfig.get();
        HealthBarConfig def = HealthBarConfig.defaults();
        // All five fields edited above are restored together inside one applyReset call.
        applyReset(() -> {
            cfg.position = def.position;
            cfg.size = def.size;
            cfg.heightOffset = def.heightOffset;
            cfg.distanceScaling = def.distanceScaling;
            cfg.distanceScalingAmount = def.distanceScalingAmount;
        });
    }
}
