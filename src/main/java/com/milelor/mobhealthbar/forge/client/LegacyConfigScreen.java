/*
 * Base of the scrollable config screens. A subclass lists its rows in buildRows, and the base
 * turns only the visible slice into buttons and sliders, routes clicks and slider moves back to
 * the setters the rows carry, and saves HealthBarConfig after each change and on leaving. Rows are
 * described from scratch on every build, so each build reads current values; changes call
 * markDirty and the next draw rebuilds. Row widget ids from 1000 up are handed out anew on each
 * build and mapped to click actions or slider bindings, while the two footer buttons keep fixed
 * ids.
 */
package com.milelor.mobhealthbar.forge.client;

import com.milelor.mobhealthbar.config.BarPosition;
import com.milelor.mobhealthbar.config.HealthBarConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraftforge.fml.client.config.GuiSlider;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Base class for the native config screens.
 *
 * <p>Rows are laid out top-to-bottom and scroll when they do not fit. All rows
 * are described up front and only the visible ones get widgets, so the widgets
 * are recreated whenever they must be rebuilt (resize, scrolling, clicks that
 * change what rows say).</p>
 *
 * <p>Captions live inside the buttons rather than in separate labels.</p>
 */
public abstract class LegacyConfigScreen extends GuiScreen implements GuiSlider.ISlider {
    /**
     * Vertical pitch of rows; widgets are 20 high, which leaves a 4-pixel gap between rows.
     */
    protected static final int ROW_HEIGHT = 24;

    protected static final int WIDGET_HEIGHT = 20;

    /**
     * The two columns sit 5 pixels either side of the screen centre; the footer buttons use the
     * same positions.
     */
    protected static final int COLUMN_WIDTH = 150;

    protected static final int RESET_WIDTH = 45;

    private static final int ID_RESET_SCREEN = 900;

    private static final int ID_DONE = 901;

    /**
     * Row ids restart here on every build, above the fixed footer ids 900 and 901, so the two
     * ranges never collide.
     */
    private static final int FIRST_ROW_ID = 1000;

    private static final int TITLE_Y = 12;

    /** top of the scroll window */
    protected static final int DEFAULT_CONTENT_TOP = 32;

    /** space kept clear for the footer row */
    private static final int FOOTER_SPACE = 34;

    /** formats a slider value for display */
    public interface ValueLabel {
        String of(double value);
    }

    public static final ValueLabel SECONDS = new ValueLabel() {
        @Override
        public String of(double value) {
            // Rounds to whole seconds and appends the translated mobhealthbar.seconds text, e.g.
            // 29.6 becomes 30 followed by that suffix.
            return (int) Math.round(value) + I18n.func_135052_a("mobhealthbar.seconds", "");
        }
    };

    public static final ValueLabel PERCENT = new ValueLabel() {
        @Override
        public String of(double value) {
            return (int) Math.round(value) + "%";
        }
    };

    /** signed world-unit delta for sliders that can go negative */
    public static final ValueLabel BLOCKS = new ValueLabel() {
        @Override
        public String of(double value) {
            // Values within 1e-6 of zero show as a bare 0, so no signed zero appears; others get
            // an explicit sign and two decimals with a dot, e.g. -0.5 gives -0.50 and 0.15 gives
            // +0.15.
            return Math.abs(value) < 1.0E-6D ? "0" : String.format(Locale.ROOT, "%+.2f", value);
        }
    };

    protected final GuiScreen parent;

    private final List<Row> rows = new ArrayList<Row>();

    /** click routing for plain buttons, since ids can no longer encode their row */
    private final Map<Integer, Runnable> clickActions = new HashMap<Integer, Runnable>();

    /** slider bindings, kept by button id */
    private final Map<Integer, SliderBinding> sliderBindings = new HashMap<Integer, SliderBinding>();

    /**
     * Reset to FIRST_ROW_ID at the start of each build.
     */
    private int nextId = FIRST_ROW_ID;

    /** first visible row */
    private int scroll;

    /** rows that fit at once, recomputed whenever widgets are built */
    private int visibleRows = 1;

    /**
     * Set by markDirty, cleared at the start of buildWidgets and checked at the top of each draw.
     */
    private boolean dirty;

    protected LegacyConfigScreen(GuiScreen parent) {
        this.parent = parent;
    }

    protected abstract String titleKey();

    /** key of the footer button that puts the whole screen back to defaults */
    protected String resetKey() {
        return "mobhealthbar.reset_screen";
    }

    /** describe the screen; called again on every widget rebuild */
    protected abstract void buildRows(List<Row> into);

    protected abstract void onResetScreen();

    /** per-screen setup run before the widgets are built */
    protected void onLayoutHeader() {
    }

    /** y of the first row; raise it when a header needs more room */
    protected int contentTop() {
        return DEFAULT_CONTENT_TOP;
    }

    @Override
    public void func_73866_w_() {
        // The header hook runs first, so a subclass can change what contentTop returns before rows
        // are placed.
        onLayoutHeader();
        buildWidgets();
    }

    /** the next draw will rebuild the widgets; cheaper than building them twice */
    protected void markDirty() {
        dirty = true;
    }

    private void buildWidgets() {
        // Every widget, click action and slider binding is dropped and the rows are described
        // again, so ids, closures and captions all come from the current values.
        dirty = false;
        field_146292_n.clear();
        clickActions.clear();
        sliderBindings.clear();
        nextId = FIRST_ROW_ID;
        rows.clear();
        buildRows(rows);

        int top = contentTop();
        // Counts the rows that fit between contentTop and the footer space, never fewer than 1;
        // e.g. a height of 240 with the default top gives (240 - 34 - 32) / 24 = 7.
        visibleRows = Math.max(1, (field_146295_m - FOOTER_SPACE - top) / ROW_HEIGHT);
        // Re-clamped because the row count or the window height may have changed since the last
        // build, which could leave scroll past the end.
        scroll = clampScroll(scroll);

        // Only rows from scroll up to scroll + visibleRows get widgets, each placed by its offset
        // from the first visible row.
        int last = Math.min(rows.size(), scroll + visibleRows);
        for (int row = scroll; row < last; row++) {
            buildRow(rows.get(row), top + (row - scroll) * ROW_HEIGHT);
        }

        // The footer sits 28 pixels above the bottom edge, inside the 34 kept clear by
        // FOOTER_SPACE.
        int footerY = field_146295_m - ROW_HEIGHT - 4;
        addRaw(ID_RESET_SCREEN, field_146294_l / 2 - COLUMN_WIDTH - 5,
                footerY, COLUMN_WIDTH, I18n.func_135052_a(resetKey()));
        addRaw(ID_DONE, field_146294_l / 2 + 5, footerY, COLUMN_WIDTH,
                I18n.func_135052_a("gui.done"));
    }

    private void buildRow(Row row, int y) {
        // Header rows get no widgets; their text is drawn by the draw method instead.
        if (row.headerKey != null) {
            return;
        }

        if (row.left != null) {
            row.left.add(this, field_146294_l / 2 - COLUMN_WIDTH - 5, y, COLUMN_WIDTH);
        }

        if (row.right != null) {
            // The right cell uses the row's own width: 150 for plain rows, 45 for a reset button.
            row.right.add(this, field_146294_l / 2 + 5, y, row.rightWidth);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Several markDirty calls between frames collapse into one rebuild here.
        if (dirty) {
            buildWidgets();
        }

        func_146276_q_();
        drawCentered(I18n.func_135052_a(titleKey()), TITLE_Y, 0xFFFFFF);

        int top = contentTop();
        int last = Math.min(rows.size(), scroll + visibleRows);
        for (int row = scroll; row < last; row++) {
            Row current = rows.get(row);
            if (current.headerKey != null) {
                // Headers are drawn 6 pixels below their row's top in grey, using the same row
                // offset as buildWidgets.
                drawCentered(I18n.func_135052_a(current.headerKey),
                        top + (row - scroll) * ROW_HEIGHT + 6, 0xC0C0C0);
            }
        }

        drawScrollbar(top);
        // Buttons are drawn last, above the background, title, headers and scrollbar.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /** translucent track with a thumb sized to the visible share of rows */
    private void drawScrollbar(int top) {
        // No bar is drawn when every row fits.
        int hidden = rows.size() - visibleRows;
        if (hidden <= 0) {
            return;
        }

        int x = field_146294_l / 2 + COLUMN_WIDTH + 8;
        int trackHeight = visibleRows * ROW_HEIGHT;
        func_73734_a(x, top, x + 4, top + trackHeight, 0x60000000);

        // Thumb height is the visible share of the track, at least 12; e.g. 7 of 20 rows on a
        // 168-pixel track gives max(12, 168 * 7 / 20) = 58.
        int thumb = Math.max(12, trackHeight * visibleRows / rows.size());
        // The thumb moves along the free track in proportion to scroll over the hidden row count,
        // so scroll 0 puts it at the top and scroll equal to hidden puts it at the bottom.
        int y = top + (trackHeight - thumb) * scroll / hidden;
        func_73734_a(x, y, x + 4, y + thumb, 0xFFA0A0A0);
    }

    protected void drawCentered(String text, int y, int color) {
        func_73732_a(field_146289_q, text, field_146294_l / 2, y, color);
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        // Only the sign of the wheel delta counts, so each wheel event moves exactly one row.
        int wheel = Mouse.getEventDWheel();
        if (wheel > 0) {
            scrollBy(-1);
        } else if (wheel < 0) {
            scrollBy(1);
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == Keyboard.KEY_UP) {
            scrollBy(-1);
        } else if (keyCode == Keyboard.KEY_DOWN) {
            scrollBy(1);
        } else if (keyCode == Keyboard.KEY_PRIOR) {
            // Page keys move by one screen of rows.
            scrollBy(-visibleRows);
        } else if (keyCode == Keyboard.KEY_NEXT) {
            scrollBy(visibleRows);
        } else {
            // Any other key goes to the default handling.
            super.func_73869_a(typedChar, keyCode);
        }
    }

    protected void scrollBy(int rowDelta) {
        int next = clampScroll(scroll + rowDelta);
        // Rebuilds only when the clamped position changes, so scrolling past either end does
        // nothing.
        if (next != scroll) {
            scroll = next;
            markDirty();
        }
    }

    private int clampScroll(int value) {
        // The upper bound keeps the last page full: e.g. 20 rows with 7 visible allow scroll 0 to
        // 13, and with fewer rows than fit the bound is 0.
        int max = Math.max(0, rows.size() - visibleRows);
        return Math.max(0, Math.min(max, value));
    }

    /** back to the top, e.g. after a toggle hid the row being scrolled over */
    protected void resetScroll() {
        // Only changes the field; the widgets move on the next build, where the value is clamped
        // again.
        scroll = 0;
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == ID_DONE) {
            close();
        } else if (button.field_146127_k == ID_RESET_SCREEN) {
            onResetScreen();
        } else {
            // Other ids are looked up among this build's row actions, and ids with no entry are
            // ignored.
            Runnable action = clickActions.get(button.field_146127_k);
            if (action != null) {
                action.run();
            }
        }
    }

    @Override
    public void onChangeSliderValue(GuiSlider slider) {
        // Ids that are not sliders from the current build are ignored.
        SliderBinding binding = sliderBindings.get(slider.field_146127_k);
        if (binding == null) {
            return;
        }

        // The raw position is snapped before it reaches the setter and the caption, so the setter
        // only sees min plus whole steps.
        double value = binding.snap(slider.getValue());
        binding.setter.accept(value);
        slider.field_146126_j = caption(binding.captionKey, binding.labeler.of(value));
    }

    /**
     * Saves, then shows the parent screen, which may be null.
     */
    protected void close() {
        HealthBarConfig.save();
        field_146297_k.func_147108_a(parent);
    }

    /** covers leaving via Esc, which bypasses {@link #close()} */
    @Override
    public void func_146281_b() {
        HealthBarConfig.save();
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    protected void open(GuiScreen screen) {
        field_146297_k.func_147108_a(screen);
    }

    private void addRaw(int id, int x, int y, int width, String label) {
        field_146292_n.add(new GuiButton(id, x, y, width, WIDGET_HEIGHT, label));
    }

    /** a plain button that runs the action on every click */
    protected void addClickable(int x, int y, int width, String label, Runnable action) {
        // Ids come from the shared counter, so they depend on the order widgets are added within
        // one build.
        int id = nextId++;
        clickActions.put(id, action);
        addRaw(id, x, y, width, label);
    }

    /** toggle with a translated caption; flips the value on click */
    protected void addToggle(int x, int y, int width, final String captionKey,
                             final boolean value, final Consumer<Boolean> setter) {
        // The closure holds the value shown at build time and writes its negation; markDirty then
        // rebuilds the button so the next click flips it back.
        addClickable(x, y, width, caption(captionKey,
                I18n.func_135052_a(value ? "options.on" : "options.off")), new Runnable() {
            @Override
            public void run() {
                setter.accept(!value);
                HealthBarConfig.save();
                markDirty();
            }
        });
    }

    protected void addPosition(int x, int y, int width, final List<BarPosition> choices,
                               final BarPosition current, final Consumer<BarPosition> setter) {
        // A current value missing from choices shows the first choice, and a click moves to the
        // one after it.
        int index = choices.indexOf(current);
        if (index < 0) {
            index = 0;
        }
        final BarPosition shown = choices.get(index);
        // Wraps at the end: with three choices and the third shown, a click selects the first.
        final BarPosition next = choices.get((index + 1) % choices.size());
        addClickable(x, y, width, caption("mobhealthbar.option.position",
                I18n.func_135052_a(shown.translationKey())), new Runnable() {
            @Override
            public void run() {
                setter.accept(next);
                HealthBarConfig.save();
                markDirty();
            }
        });
    }

    /** Slider bound to a live value; snaps to {@code step} while dragging. */
    protected void addSlider(int x, int y, int width, String captionKey, double min, double max,
                             double current, double step, ValueLabel labeler, DoubleConsumer setter) {
        int id = nextId++;
        SliderBinding binding = new SliderBinding(captionKey, min, step, labeler, setter);
        sliderBindings.put(id, binding);

        // The start is snapped too, so the initial caption shows a value the setter could receive.
        double start = binding.snap(current);

        GuiSlider slider = new GuiSlider(id, x, y, width, WIDGET_HEIGHT, "", "",
                min, max, start, false, false, this);
        // The caption uses the same form that onChangeSliderValue writes while dragging.
        slider.field_146126_j = caption(captionKey, labeler.of(start));
        field_146292_n.add(slider);
    }

    /**
     * Runs the reset, saves and rebuilds, so the option beside it shows its restored value.
     */
    protected void addReset(int x, int y, final Runnable reset) {
        addClickable(x, y, RESET_WIDTH, I18n.func_135052_a("mobhealthbar.reset"), new Runnable() {
            @Override
            public void run() {
                reset.run();
                HealthBarConfig.save();
                markDirty();
            }
        });
    }

    protected static String caption(String key, String value) {
        // The translated key and the value both go into the mobhealthbar.value format, which
        // decides how they are joined.
        return I18n.func_135052_a("mobhealthbar.value", I18n.func_135052_a(key), value);
    }

    private static final class SliderBinding {
        private final String captionKey;
        private final double min;
        private final double step;
        private final ValueLabel labeler;
        private final DoubleConsumer setter;

        private SliderBinding(String captionKey, double min, double step,
                              ValueLabel labeler, DoubleConsumer setter) {
            this.captionKey = captionKey;
            this.min = min;
            this.step = step;
            this.labeler = labeler;
            this.setter = setter;
        }

        private double snap(double raw) {
            // Rounds to the nearest whole step counted from min: e.g. min 25, step 5 and raw 97.3
            // give 25 + round(14.46) * 5 = 95.
            return min + Math.round((raw - min) / step) * step;
        }
    }

    /**
     * One row of widgets: either a header or up to two cells. Rows are
     * described again by {@link #buildRows(List)} on every rebuild, so the
     * values their cells carry stay current.
     */
    protected static final class Row {
        private final String headerKey;

        private final Cell left;

        private final Cell right;

        /**
         * Width for the right cell only; the left cell always gets COLUMN_WIDTH.
         */
        private final int rightWidth;

        private Row(String headerKey, Cell left, Cell right, int rightWidth) {
            this.headerKey = headerKey;
            this.left = left;
            this.right = right;
            this.rightWidth = rightWidth;
        }

        public static Row header(String key) {
            return new Row(key, null, null, 0);
        }

        public static Row of(Cell left, Cell right) {
            return new Row(null, left, right, COLUMN_WIDTH);
        }

        public static Row withReset(Cell option, final Runnable reset) {
            // This cell ignores the width it is given, since addReset always uses RESET_WIDTH.
            return new Row(null, option, new Cell() {
                @Override
                public void add(LegacyConfigScreen screen, int x, int y, int width) {
                    screen.addReset(x, y, reset);
                }
            }, RESET_WIDTH);
        }
    }

    /** one widget inside a row, added to the screen whenever widgets are built */
    protected interface Cell {
        void add(LegacyConfigScreen screen, int x, int y, int width);
    }

    protected static Cell toggle(final String captionKey, final boolean value,
                                 final Consumer<Boolean> setter) {
        return new Cell() {
            @Override
            public void add(LegacyConfigScreen screen, int x, int y, int width) {
                screen.addToggle(x, y, width, captionKey, value, setter);
            }
        };
    }

    /** toggle whose label is used as given instead of a translation key */
    protected static Cell namedToggle(final String label, final boolean value,
                                      final Consumer<Boolean> setter) {
        return new Cell() {
            @Override
            public void add(LegacyConfigScreen screen, int x, int y, int width) {
                // Unlike toggle, the label goes into the value format untranslated; only the
                // on/off text is translated.
                screen.addClickable(x, y, width, I18n.func_135052_a("mobhealthbar.value",
                        label, I18n.func_135052_a(value ? "options.on" : "options.off")), new Runnable() {
                    @Override
                    public void run() {
                        setter.accept(!value);
                        HealthBarConfig.save();
                        screen.markDirty();
                    }
                });
            }
        };
    }

    protected static Cell position(final List<BarPosition> choices, final BarPosition current,
                                   final Consumer<BarPosition> setter) {
        return new Cell() {
            @Override
            public void add(LegacyConfigScreen screen, int x, int y, int width) {
                screen.addPosition(x, y, width, choices, current, setter);
            }
        };
    }

    protected static Cell slider(final String captionKey, final double min, final double max,
                                 final double current, final double step, final ValueLabel labeler,
                                 final DoubleConsumer setter) {
        return new Cell() {
            @Override
            public void add(LegacyConfigScreen screen, int x, int y, int width) {
                screen.addSlider(x, y, width, captionKey, min, max, current, step, labeler, setter);
            }
        };
    }

    protected static Cell button(final String captionKey, final Runnable action) {
        return new Cell() {
            @Override
            public void add(LegacyConfigScreen screen, int x, int y, int width) {
                screen.addClickable(x, y, width, I18n.func_135052_a(captionKey), action);
            }
        };
    }

    protected static Cell seconds(String captionKey, int current, DoubleConsumer setter) {
        // Whole seconds from 1 to 60, written to the setter unscaled.
        return slider(captionKey, 1, 60, current, 1, SECONDS, setter);
    }

    /** {@code current} is a 0..1 ratio, shown on a 0..100 scale */
    protected static Cell percent(String captionKey, double current, final DoubleConsumer setter) {
        // The setter receives the slider value divided by 100, e.g. 35 on the slider stores 0.35.
        return slider(captionKey, 0, 100, current * 100, 1, PERCENT, new DoubleConsumer() {
            @Override
            public void accept(double value) {
                setter.accept(value / 100);
            }
        });
    }

    protected static Cell size(String captionKey, double current, final DoubleConsumer setter) {
        // The current size is clamped before scaling, then shown from 25% to 400% in steps of 5;
        // e.g. 1.5 starts at 150 and the setter gets the value divided by 100.
        return slider(captionKey, 25, 400, HealthBarConfig.clampSize(current) * 100, 5, PERCENT,
                new DoubleConsumer() {
                    @Override
                    public void accept(double value) {
                        setter.accept(value / 100);
                    }
                });
    }

    protected static Cell heightOffset(String captionKey, double current, DoubleConsumer setter) {
        // World-unit offset from -2 to 2 in steps of 0.05, clamped before display and passed to
        // the setter unscaled.
        return slider(captionKey, -2, 2, HealthBarConfig.clampHeightOffset(current), 0.05, BLOCKS,
                setter);
    }
}
