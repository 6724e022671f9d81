/*
 * Builds the Cloth Config editing screen for HealthBarConfig. create assembles four categories
 * (general, bosses, specific mobs, per-mob toggles) whose entries read the static config fields
 * when built and write them back through save consumers. Saving the screen runs
 * FabricConfigFile.save, which writes the file and invalidates the config. Reset rows commit
 * pending edits, reset a section, save, and swap in a freshly built screen. The last parent and
 * the last built screen are kept in static fields, so a rebuild keeps the same parent and isOurs
 * can recognise the current screen.
 */
package com.milelor.mobhealthbar.fabric.config;

import com.milelor.mobhealthbar.config.BarAnchor;
import com.milelor.mobhealthbar.config.HealthBarConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_7923;

public final class ClothConfigScreen {

    /**
     * Strong reference to the parent given to the latest create call. resetRow rebuilds with it,
     * so a rebuilt screen keeps the original parent.
     */
    private static class_437 lastParent;
    /**
     * Held weakly so this static field doesn't keep a closed screen alive. It starts empty, so
     * isOurs is false before the first create.
     */
    private static WeakReference<class_437> lastScreen = new WeakReference<>(null);

    public static class_437 create(class_437 parent) {
        lastParent = parent;
        ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(class_2561.method_43471("mobhealthbar.config.title"))
            .setSavingRunnable(FabricConfigFile::save);

        ConfigEntryBuilder entries = builder.entryBuilder();
        general(builder, entries);
        bosses(builder, entries);
        specificMobs(builder, entries);
        perMobToggles(builder, entries);

        class_437 screen = builder.build();
        lastScreen = new WeakReference<>(screen);
        return screen;
    }

    /**
     * Compares by identity against the most recently built screen only. An older screen, a
     * collected one, or null gives false.
     */
    public static boolean isOurs(class_437 screen) {
        return screen != null && screen == lastScreen.get();
    }

    private static ResetButtonEntry resetRow(String labelKey, Runnable reset) {
        return new ResetButtonEntry(class_2561.method_43471(labelKey), screen -> {
            // The screen comes from the entry's getConfigScreen() at press time and may be null.
            // Saving edits first keeps changes made on other rows; running the reset afterwards
            // lets it win for the fields it touches.
            if (screen != null) screen.saveAll(false);
            reset.run();
            FabricConfigFile.save();
            // A new screen is built because the existing entries were created with the pre-reset
            // values and would otherwise show, and later save, them again.
            class_310.method_1551().method_1507(create(lastParent));
        });
    }

    private static void general(ConfigBuilder builder, ConfigEntryBuilder entries) {
        ConfigCategory category = builder.getOrCreateCategory(class_2561.method_43471("mobhealthbar.config.category.general"));

        // Reset-all appears only on the general tab, while every tab starts with its own reset-tab
        // row.
        category.addEntry(resetRow("mobhealthbar.config.reset_all", HealthBarConfig::resetAll));
        category.addEntry(resetRow("mobhealthbar.config.reset_tab", HealthBarConfig::resetGeneral));

        category.addEntry(entries.startBooleanToggle(class_2561.method_43471("mobhealthbar.config.enabled"), HealthBarConfig.enabled)
            .setDefaultValue(true)
            .setTooltip(class_2561.method_43471("mobhealthbar.config.enabled.tooltip"))
            .setSaveConsumer(value -> HealthBarConfig.enabled = value)
            .build());

        category.addEntry(entries.startEnumSelector(class_2561.method_43471("mobhealthbar.config.anchor"), BarAnchor.class, HealthBarConfig.globalAnchor)
            .setDefaultValue(HealthBarConfig.DEFAULT_ANCHOR)
            .setTooltip(class_2561.method_43471("mobhealthbar.config.anchor.tooltip"))
            .setSaveConsumer(value -> HealthBarConfig.globalAnchor = value)
            .build());

        // Scale is bounded to 0.1–10 and the height offset to -5–5. The specific-mob entries use
        // the same bounds.
        category.addEntry(entries.startFloatField(class_2561.method_43471("mobhealthbar.config.scale"), HealthBarConfig.globalScale)
            .setDefaultValue(1.0f)
            .setMin(0.1f)
            .setMax(10.0f)
            .setTooltip(class_2561.method_43471("mobhealthbar.config.scale.tooltip"))
            .setSaveConsumer(value -> HealthBarConfig.globalScale = value)
            .build());

        category.addEntry(entries.startFloatField(class_2561.method_43471("mobhealthbar.config.height_offset"), HealthBarConfig.globalHeightOffset)
            .setDefaultValue(0.5f)
            .setMin(-5.0f)
            .setMax(5.0f)
            .setTooltip(class_2561.method_43471("mobhealthbar.config.height_offset.tooltip"))
            .setSaveConsumer(value -> HealthBarConfig.globalHeightOffset = value)
            .build());

        category.addEntry(entries.startBooleanToggle(class_2561.method_43471("mobhealthbar.config.hide_vanilla_boss_bar"), HealthBarConfig.hideVanillaBossBar)
            .setDefaultValue(false)
            .setTooltip(class_2561.method_43471("mobhealthbar.config.hide_vanilla_boss_bar.tooltip"))
            .setSaveConsumer(value -> HealthBarConfig.hideVanillaBossBar = value)
            .build());
    }

    private static void bosses(ConfigBuilder builder, ConfigEntryBuilder entries) {
        ConfigCategory category = builder.getOrCreateCategory(class_2561.method_43471("mobhealthbar.config.category.bosses"));

        category.addEntry(resetRow("mobhealthbar.config.reset_tab", HealthBarConfig::resetBosses));

        category.addEntry(entries.startBooleanToggle(class_2561.method_43471("mobhealthbar.config.boss_percent"), HealthBarConfig.bossPercentBar)
            .setDefaultValue(true)
            .setTooltip(class_2561.method_43471("mobhealthbar.config.boss_percent.tooltip.1"), class_2561.method_43471("mobhealthbar.config.boss_percent.tooltip.2"))
            .setSaveConsumer(value -> HealthBarConfig.bossPercentBar = value)
            .build());

        // The widget edits a copy, so the live set changes only when the save consumer runs. That
        // consumer rebuilds a LinkedHashSet, which drops repeats and keeps first-seen order: for
        // example, [a, b, a] becomes {a, b}.
        category.addEntry(entries.startStrList(class_2561.method_43471("mobhealthbar.config.percent_mobs"), new ArrayList<>(HealthBarConfig.percentBarMobs))
            .setDefaultValue(HealthBarConfig.DEFAULT_PERCENT_BAR_MOBS)
            .setTooltip(class_2561.method_43471("mobhealthbar.config.percent_mobs.tooltip"))
            .setSaveConsumer(value -> HealthBarConfig.percentBarMobs = new LinkedHashSet<>(value))
            .build());
    }

    private static void specificMobs(ConfigBuilder builder, ConfigEntryBuilder entries) {
        ConfigCategory category = builder.getOrCreateCategory(class_2561.method_43471("mobhealthbar.config.category.specific"));

        category.addEntry(resetRow("mobhealthbar.config.reset_tab", HealthBarConfig::resetSpecific));

        // Each sub-category writes straight into the fields of the matching
        // HealthBarConfig.Specific object.
        category.addEntry(specific(entries, "ghast", HealthBarConfig.ghast));
        category.addEntry(specific(entries, "happy_ghast", HealthBarConfig.happyGhast));
        category.addEntry(specific(entries, "elder_guardian", HealthBarConfig.elderGuardian));
        category.addEntry(specific(entries, "ender_dragon", HealthBarConfig.enderDragon));
    }

    /**
     * Builds the anchor, scale and offset rows for one Specific target, with defaults taken from
     * its own default accessors. The key forms the title's translation key (happy_ghast gives
     * entity.minecraft.happy_ghast), so it must match that suffix for the title to resolve.
     */
    private static AbstractConfigListEntry<?> specific(ConfigEntryBuilder entries, String key, HealthBarConfig.Specific target) {
        List<AbstractConfigListEntry> children = new ArrayList<>();

        children.add(entries.startEnumSelector(class_2561.method_43471("mobhealthbar.config.anchor"), BarAnchor.class, target.anchor)
            .setDefaultValue(target.defaultAnchor())
            .setSaveConsumer(value -> target.anchor = value)
            .build());

        children.add(entries.startFloatField(class_2561.method_43471("mobhealthbar.config.scale"), target.scale)
            .setDefaultValue(target.defaultScale())
            .setMin(0.1f)
            .setMax(10.0f)
            .setSaveConsumer(value -> target.scale = value)
            .build());

        children.add(entries.startFloatField(class_2561.method_43471("mobhealthbar.config.height_offset"), target.heightOffset)
            .setDefaultValue(target.defaultHeightOffset())
            .setMin(-5.0f)
            .setMax(5.0f)
            .setSaveConsumer(value -> target.heightOffset = value)
            .build());

        return entries.startSubCategory(class_2561.method_43471("entity.minecraft." + key), children)
            .setTooltip(class_2561.method_43471("mobhealthbar.config.specific.tooltip"))
            .build();
    }

    private static void perMobToggles(ConfigBuilder builder, ConfigEntryBuilder entries) {
        ConfigCategory category = builder.getOrCreateCategory(class_2561.method_43471("mobhealthbar.config.category.mobs"));

        category.addEntry(resetRow("mobhealthbar.config.reset_tab", HealthBarConfig::resetMobs));

        // Takes every type in class_7923.field_41177 except those whose method_5891() is
        // class_1311.field_17715. They are ordered by the plain string of method_5897() in String
        // order, so uppercase sorts before lowercase.
        List<class_1299<?>> types = class_7923.field_41177.method_10220()
            .filter(type -> type.method_5891() != class_1311.field_17715)
            .sorted(Comparator.comparing(type -> type.method_5897().getString()))
            .toList();

        for (class_1299<?> type : types) {
            String id = class_7923.field_41177.method_10221(type).toString();
            // A toggle starts on unless its id is in disabledMobs. Ids in that set that have no
            // toggle here are never removed by this tab.
            boolean shown = !HealthBarConfig.disabledMobs.contains(id);

            category.addEntry(entries.startBooleanToggle(type.method_5897().method_27661(), shown)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470(id))
                .setSaveConsumer(value -> {
                    if (value) {
                        HealthBarConfig.disabledMobs.remove(id);
                    } else {
                        HealthBarConfig.disabledMobs.add(id);
                    }
                })
                .build());
        }
    }

    private ClothConfigScreen() {}
}
