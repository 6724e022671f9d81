/*
 * Builds the rows from the live config returned by HealthBarConfig.get(): every widget starts from
 * a cfg field and its listener writes straight back into that field. Resettable rows also carry a
 * callback that copies the matching field from HealthBarConfig.defaults(). Sub-screens open
 * through ScreenNav with this screen as their parent. Reset-all goes through a confirmation screen
 * and rebuilds the rows only when the reset actually happened.
 */
package com.milelor.mobhealthbar.client;

import com.milelor.mobhealthbar.config.HealthBarConfig;

import java.util.function.Function;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The main config screen: visibility behavior, how long the bar holds around its triggers, boss
 * settings and opacity inline. More specialized settings live behind buttons at the bottom that
 * open their own screens:
 *
 * <ul>
 *   <li>Positioning ({@link PositioningScreen}).</li>
 *   <li>Per-mob overrides ({@link SpecialMobsScreen}).</li>
 *   <li>Mob toggles ({@link MobToggleScreen}).</li>
 * </ul>
 */
public class HealthBarConfigScreen extends MobHealthBarScreen {
    private static final int BUTTON_WIDTH = 150;

    public HealthBarConfigScreen(Screen lastScreen) {
        super(lastScreen, Component.translatable("mobhealthbar.config.title"));
    }

    @Override
    protected void addOptions() {
        // cfg is edited in place by each listener; def is only read by the reset callbacks, which
        // copy its values into cfg.
        HealthBarConfig cfg = HealthBarConfig.get();
        HealthBarConfig def = HealthBarConfig.defaults();

        addCategoryHeader(Component.translatable("mobhealthbar.category.visibility"));
        OptionInstance<Boolean> enemyLook = OptionInstance.createBoolean(
                "mobhealthbar.option.enemy_on_look", cfg.enemyOnLook, v -> cfg.enemyOnLook = v);
        OptionInstance<Boolean> friendlyLook = OptionInstance.createBoolean(
                "mobhealthbar.option.friendly_on_look", cfg.friendlyOnLook, v -> cfg.friendlyOnLook = v);
        // The two toggles share one row, placed side by side.
        list.addSmall(enemyLook, friendlyLook);
        // Each duration slider is limited to HealthBarConfig's MIN_DURATION_SECONDS to
        // MAX_DURATION_SECONDS, and its reset callback restores the default value for the same
        // field.
        addResettable(
                ConfigOptions.seconds("mobhealthbar.option.enemy_look_seconds", cfg.enemyLookSeconds,
                        v -> cfg.enemyLookSeconds = v),
                () -> cfg.enemyLookSeconds = def.enemyLookSeconds);
        addResettable(
                ConfigOptions.seconds("mobhealthbar.option.friendly_look_seconds", cfg.friendlyLookSeconds,
                        v -> cfg.friendlyLookSeconds = v),
                () -> cfg.friendlyLookSeconds = def.friendlyLookSeconds);
        addResettable(
                ConfigOptions.seconds("mobhealthbar.option.enemy_hit_seconds", cfg.enemyHitSeconds,
                        v -> cfg.enemyHitSeconds = v),
                () -> cfg.enemyHitSeconds = def.enemyHitSeconds);
        addResettable(
                ConfigOptions.seconds("mobhealthbar.option.friendly_hit_seconds", cfg.friendlyHitSeconds,
                        v -> cfg.friendlyHitSeconds = v),
                () -> cfg.friendlyHitSeconds = def.friendlyHitSeconds);

        addCategoryHeader(Component.translatable("mobhealthbar.category.appearance"));
        OptionInstance<Boolean> showBosses = OptionInstance.createBoolean(
                "mobhealthbar.option.show_bosses", cfg.showBosses, v -> cfg.showBosses = v);
        OptionInstance<Boolean> hideVanillaBar = OptionInstance.createBoolean(
                "mobhealthbar.option.hide_vanilla_boss_bar", cfg.hideVanillaBossBar,
                v -> cfg.hideVanillaBossBar = v);
        list.addSmall(showBosses, hideVanillaBar);
        // Opacity is stored as a 0-1 fraction; the same value multiplies each bar's fade alpha
        // during extraction.
        addResettable(opacity(cfg), () -> cfg.opacity = def.opacity);

        addCategoryHeader(Component.translatable("mobhealthbar.category.more"));
        Button positioningButton = subScreenButton("mobhealthbar.positioning.title", PositioningScreen::new);
        Button specialMobsButton = subScreenButton("mobhealthbar.special.title", SpecialMobsScreen::new);
        list.addSmall(positioningButton, specialMobsButton);
        // Null fills the second slot, so the mob toggles button sits alone in its row.
        list.addSmall(subScreenButton("mobhealthbar.mobs.title", MobToggleScreen::new), null);
    }

    /**
     * Uses UnitDouble, so the slider edits the stored 0-1 value directly; only the label scales
     * it, for example 0.756 is shown as 76%.
     */
    private static OptionInstance<Double> opacity(HealthBarConfig cfg) {
        return new OptionInstance<>(
                "mobhealthbar.option.opacity",
                OptionInstance.noTooltip(),
                (caption, value) -> Options.genericValueLabel(caption,
                        Component.literal((int) Math.round(value * 100) + "%")),
                OptionInstance.UnitDouble.INSTANCE,
                cfg.opacity,
                v -> cfg.opacity = v);
    }

    /**
     * The factory receives this screen as the parent, so a sub-screen such as
     * PositioningScreen::new can come back here.
     */
    private Button subScreenButton(String key, Function<Screen, Screen> factory) {
        return Button.builder(Component.translatable(key),
                        b -> ScreenNav.open(minecraft, factory.apply(this)))
                .width(BUTTON_WIDTH)
                .build();
    }

    @Override
    protected String resetAllKey() {
        // Translation key for the label of the reset-all control.
        return "mobhealthbar.reset_all";
    }

    @Override
    protected void resetAll() {
        // The callback runs for both answers and always reopens this screen; only a confirmed
        // choice resets the config.
        ScreenNav.open(minecraft, new ConfirmScreen(confirmed -> {
            if (confirmed) HealthBarConfig.resetAll();
            // Return here; rebuild only when the values actually changed so the rows pick up
            // the new config.
            ScreenNav.open(minecraft, this);
            if (confirmed) rebuild();
        }, Component.translatable("mobhealthbar.reset_all.title"),
                Component.translatable("mobhealthbar.reset_all.message")));
    }
}
