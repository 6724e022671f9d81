/*
 * Lists every registered mob whose display name or id contains the search text, ignoring case, as
 * name-plus-toggle cells packed two per row, and each toggle writes straight into the shared
 * HealthBarConfig through setMobEnabled. onLayoutHeader builds a new search box each time and
 * loads it from the stored filter string, so typed text is kept across layouts. Key presses go to
 * the box first, and only Escape or keys the box does not consume reach the base class. When the
 * text actually changes, the filter is updated, scrolling is reset and markDirty is called. The
 * reset action clears the disabled-mob set and saves.
 */
package com.milelor.mobhealthbar.forge.client;

import com.milelor.mobhealthbar.config.HealthBarConfig;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.resources.I18n;

import org.lwjgl.input.Keyboard;

/**
 * A search-filtered list of per-mob enable overrides, paired into two columns of
 * "display name / enable toggle". The search box is backed by a vanilla
 * {@link GuiTextField}.
 */
public class LegacyMobToggleScreen extends LegacyConfigScreen {
    private static final int SEARCH_WIDTH = 200;
    /**
     * The box spans y 28 to 48 (height 20), which leaves an 8 pixel gap above CONTENT_TOP at 56.
     */
    private static final int SEARCH_Y = 28;
    /** Leaves room for the search box above the scrolling list. */
    private static final int CONTENT_TOP = 56;

    private GuiTextField search;
    /**
     * Held apart from the text box so it survives when onLayoutHeader replaces the box; it starts
     * empty, which matches every mob.
     */
    private String filter = "";

    public LegacyMobToggleScreen(GuiScreen parent) {
        super(parent);
    }

    @Override
    protected String titleKey() {
        return "mobhealthbar.mobs.title";
    }

    @Override
    protected String resetKey() {
        return "mobhealthbar.mobs.enable_all";
    }

    @Override
    protected int contentTop() {
        return CONTENT_TOP;
    }

    @Override
    protected void onLayoutHeader() {
        // Centred on half of field_146294_l and shifted left by half of SEARCH_WIDTH; the
        // placeholder in func_73863_a repeats this x so that it lines up inside the box.
        search = new GuiTextField(0, field_146289_q, field_146294_l / 2 - SEARCH_WIDTH / 2,
                SEARCH_Y, SEARCH_WIDTH, 20);
        search.func_146203_f(64); // setMaxStringLength
        search.func_146180_a(filter);
        search.func_146195_b(true); // setFocused
    }

    @Override
    protected void buildRows(List<Row> out) {
        HealthBarConfig cfg = HealthBarConfig.get();
        // Trimmed and lower-cased once with Locale.ROOT, the same way matches() lower-cases names
        // and ids, so a search for "  Zom " still finds a mob named Zombie.
        String needle = filter.trim().toLowerCase(Locale.ROOT);
        // Holds a left-hand cell until a partner arrives; two matches fill one Row, so five
        // matches give two full rows plus one half row.
        Cell pending = null;
        for (LegacyMobRegistry.Mob mob : LegacyMobRegistry.mobs()) {
            if (!matches(mob, needle)) {
                continue;
            }
            final String id = mob.id();
            // The toggle is labelled with the mob's display name rather than a translation key,
            // and its starting state is read from isMobEnabled when the rows are built.
            Cell cell = namedToggle(mob.displayName(), cfg.isMobEnabled(id),
                    new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean enabled) {
                            cfg.setMobEnabled(id, enabled);
                        }
                    });
            if (pending == null) {
                pending = cell;
            } else {
                out.add(Row.of(pending, cell));
                pending = null;
            }
        }
        if (pending != null) {
            out.add(Row.of(pending, null)); // odd leftover
        }
        // The list is empty only when nothing matched the filter or no mobs are registered; a
        // single header row with the none message then replaces the blank list.
        if (out.isEmpty()) {
            out.add(Row.header("mobhealthbar.mobs.none"));
        }
    }

    /**
     * A blank needle matches everything; otherwise a hit in either the display name or the id is
     * enough, so typing part of an id finds a mob whose shown name differs.
     */
    private static boolean matches(LegacyMobRegistry.Mob mob, String needle) {
        if (needle.isEmpty()) {
            return true;
        }
        return mob.displayName().toLowerCase(Locale.ROOT).contains(needle)
                || mob.id().toLowerCase(Locale.ROOT).contains(needle);
    }

    @Override
    protected void onResetScreen() {
        // Clearing disabledMobs is the enable-all action named by resetKey, and it is saved right
        // away instead of waiting for the screen to close.
        HealthBarConfig.get().disabledMobs.clear();
        HealthBarConfig.save();
        markDirty();
    }

    // ---- text field ----

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        // search stays null until onLayoutHeader has run, so each text-field handler checks for
        // that first.
        if (search != null) {
            search.func_146178_a(); // updateCursorCounter
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        if (search == null) {
            return;
        }
        search.func_146194_f(); // drawTextBox
        // The grey placeholder is drawn only while the box is empty, inset 4 pixels right and 6
        // pixels down from the box origin.
        if (search.func_146179_b().isEmpty()) { // getText
            func_73731_b(field_146289_q,
                    I18n.func_135052_a("mobhealthbar.mobs.search"),
                    field_146294_l / 2 - SEARCH_WIDTH / 2 + 4, SEARCH_Y + 6, 0x808080);
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Escape is never offered to the box, so it always reaches the base handler; a key that
        // the box consumes returns early and does not fall through.
        if (keyCode != Keyboard.KEY_ESCAPE && search != null
                && search.func_146201_a(typedChar, keyCode)) { // textboxKeyTyped
            String text = search.func_146179_b();
            // Scroll is reset and the screen marked dirty only when the text really differs from
            // filter.
            if (!text.equals(filter)) {
                filter = text;
                resetScroll();
                markDirty();
            }
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // The base class handles the click first, then the box receives the same click.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        if (search != null) {
            search.func_146192_a(mouseX, mouseY, mouseButton); // mouseClicked
        }
    }
}
