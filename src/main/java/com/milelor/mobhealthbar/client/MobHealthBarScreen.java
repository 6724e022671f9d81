package com.milelor.mobhealthbar.client;

import com.milelor.mobhealthbar.config.HealthBarConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Base for this mod's config panels: category headers, resettable rows, apply-pending-on-reset,
 * a Reset-All + Done footer and apply-and-save on close. Subclasses build their rows in
 * {@link #addOptions()} and supply {@link #resetAll()}.
 */
public abstract class MobHealthBarScreen extends OptionsSubScreen {

    private static final int RESET_WIDTH = 45;
    private static final int FOOTER_BUTTON_WIDTH = 150;

    protected MobHealthBarScreen(Screen lastScreen, Component title) {
        super(lastScreen, Minecraft.getInstance().options, title);
    }

    @Override
    protected void init() {
        super.init();
        // Build the rows only while the entry list is still empty, so a re-init doesn't add them twice.
        if (list != null && list.children().isEmpty()) {
            addOptions();
        }
    }

    /** Clear and re-run {@link #addOptions()}, preserving scroll. */
    protected void rebuild() {
        rebuild(true);
    }

    /**
     * Clear and re-run {@link #addOptions()}. {@code keepScroll} reapplies the previous offset;
     * pass {@code false} to reset it to the top.
     */
    protected void rebuild(boolean keepScroll) {
        if (list == null) {
            return;
        }
        // Read before clearing, because clearing the entries changes the scroll range.
        double scroll = list.scrollAmount();
        list.children().clear();
        addOptions();
        // Applied after the rows are re-added, so the offset is clamped against the rebuilt
        // content.
        list.setScrollAmount(keepScroll ? scroll : 0.0);
    }

    protected void addCategoryHeader(Component title) {
        list.addHeader(title);
    }

    /** An option row followed by its per-row Reset button. */
    protected void addResettable(OptionInstance<?> option, Runnable reset) {
        list.addSmall(option.createButton(options), resetButton(reset));
    }

    /** Build a row's Reset button, flushing pending edits before restoring defaults. */
    protected Button resetButton(Runnable reset) {
        return Button.builder(Component.translatable("mobhealthbar.reset"), b -> {
            // Flushes edits on other rows first, so the reset's save keeps them instead of losing
            // them on rebuild.
            applyPending();
            applyReset(reset);
        }).width(RESET_WIDTH).build();
    }

    /**
     * The mutate → save → refresh protocol every panel reset shares: run the reset, persist it,
     * then rebuild so every widget re-reads the new state.
     */
    protected void applyReset(Runnable reset) {
        // Order matters: saving before the mutation would persist old values, and rebuilding
        // before it would show them.
        reset.run();
        HealthBarConfig.save();
        rebuild();
    }

    private void applyPending() {
        if (list != null) {
            list.applyUnsavedChanges();
        }
    }

    /** Add the "reset this screen" + Done footer row. */
    protected void addFooter() {
        LinearLayout row = layout.addToFooter(LinearLayout.horizontal().spacing(8));
        row.addChild(Button.builder(Component.translatable(resetAllKey()), b -> {
            applyPending();
            // Runs resetAll directly, not through applyReset, so saving and rebuilding are up to
            // the subclass.
            resetAll();
        }).width(FOOTER_BUTTON_WIDTH).build());
        row.addChild(Button.builder(CommonComponents.GUI_DONE, b -> onClose()).width(FOOTER_BUTTON_WIDTH).build());
    }

    /** Translation key for the footer reset button; defaults to the shared screen-reset label. */
    protected String resetAllKey() {
        return "mobhealthbar.reset_screen";
    }

    /** Reset everything this panel manages. */
    protected abstract void resetAll();

    @Override
    public void onClose() {
        // Pending edits are applied before saving, and the save runs even when nothing changed.
        if (list != null) {
            list.applyUnsavedChanges();
        }
        HealthBarConfig.save();
        ScreenNav.back(minecraft, lastScreen);
    }
}
