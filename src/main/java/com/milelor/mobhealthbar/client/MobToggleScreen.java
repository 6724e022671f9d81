/*
 * Lists every living entity type from MobRegistry as an on/off toggle, filtered by a search box in
 * the header. Typing updates the filter and rebuilds the screen, which reruns populate to recreate
 * the toggles. Each toggle writes straight into the shared HealthBarConfig, and the config is
 * saved only when the screen closes.
 */
package com.milelor.mobhealthbar.client;

import com.milelor.mobhealthbar.config.HealthBarConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;

/** Searchable per-mob enable/disable list rendered in compact two-column rows. */
public class MobToggleScreen extends MobHealthBarScreen {
    private static final int TOGGLE_WIDTH = 150;

    private EditBox search;
    private String filter = "";

    public MobToggleScreen(Screen lastScreen) {
        super(lastScreen, Component.translatable("mobhealthbar.mobs.title"));
    }

    protected void addTitle() {
        layout.addTitleHeader(title, font);
        // The box is created only once and then reused, so it and its typed text survive every
        // rebuild.
        if (search == null) {
            search = new EditBox(font, 200, 20, Component.translatable("mobhealthbar.mobs.search"));
            search.setHint(Component.translatable("mobhealthbar.mobs.search"));
            search.setValue(filter);
            search.setResponder(text -> {
                // Skips the rebuild when the text is unchanged, so a repeated call with the same
                // value does not recreate the list.
                if (text.equals(filter)) return;
                filter = text;
                rebuild(false);
            });
        }
        layout.addToHeader(search);
    }

    @Override
    protected void addOptions() {
        populate();
    }

    private void populate() {
        HealthBarConfig cfg = HealthBarConfig.get();
        // Trimmed and lowercased with Locale.ROOT so matching ignores case and locale; for example
        // " Zom " becomes "zom" and matches a mob shown as "Zombie".
        String needle = filter.trim().toLowerCase(Locale.ROOT);
        List<AbstractWidget> toggles = new ArrayList<>();
        for (EntityType<?> type : MobRegistry.livingTypes()) {
            if (!matches(type, needle)) continue;
            toggles.add(toggleFor(cfg, type));
        }
        // With no match, a "none" header replaces the list.
        if (toggles.isEmpty()) {
            addCategoryHeader(Component.translatable("mobhealthbar.mobs.none"));
            return;
        }
        list.addSmall(toggles);
    }

    private static boolean matches(EntityType<?> type, String needle) {
        if (needle.isEmpty()) return true;
        return type.getDescription().getString().toLowerCase(Locale.ROOT).contains(needle)
                || HealthBarConfig.idOf(type).toLowerCase(Locale.ROOT).contains(needle);
    }

    private AbstractWidget toggleFor(HealthBarConfig cfg, EntityType<?> type) {
        // Starts from the mob's current state, and each click writes the new value to the config
        // at once.
        return CycleButton.onOffBuilder(cfg.isMobEnabled(type))
                .create(0, 0, TOGGLE_WIDTH, 20, type.getDescription(),
                        (button, enabled) -> cfg.setMobEnabled(type, enabled));
    }

    @Override protected String resetAllKey() { return "mobhealthbar.mobs.enable_all"; }

    @Override protected void resetAll() {
        // Clearing the disabled set re-enables every mob, hence the "enable all" label.
        applyReset(() -> HealthBarConfig.get().disabledMobs.clear());
    }

    @Override public void onClose() {
        // Saves before leaving, since the toggles only changed the in-memory config.
        HealthBarConfig.save();
        ScreenNav.back(minecraft, lastScreen);
    }
}
