// Stand-in for Minecraft's OptionsList: rows of one or two widgets, and header rows.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.network.chat.Component;

public class OptionsList extends AbstractWidget {
    private static final int ROW_HEIGHT = 25;
    private final Options options;
    private final List<Entry> entries = new ArrayList<>();
    private double scrollAmount;

    public OptionsList(Minecraft minecraft) {
        super(Component.literal(""));
        this.options = minecraft.options;
    }

    public List<Entry> children() {
        return entries;
    }

    public void addHeader(Component title) {
        entries.add(new Entry(title, List.of()));
    }

    public void addSmall(OptionInstance<?> left, OptionInstance<?> right) {
        addSmall(left.createButton(options), right == null ? null : right.createButton(options));
    }

    public void addSmall(AbstractWidget left, AbstractWidget right) {
        entries.add(new Entry(null, right == null ? List.of(left) : List.of(left, right)));
    }

    public void addSmall(List<AbstractWidget> widgets) {
        for (int i = 0; i < widgets.size(); i += 2) {
            addSmall(widgets.get(i), i + 1 < widgets.size() ? widgets.get(i + 1) : null);
        }
    }

    public double scrollAmount() {
        return scrollAmount;
    }

    public void setScrollAmount(double amount) {
        // Clamps from 0 to 25 per row, so 4 rows allow up to 100, without subtracting the visible
        // height as Minecraft does.
        scrollAmount = Math.max(0, Math.min(amount, entries.size() * (double) ROW_HEIGHT));
    }

    public void applyUnsavedChanges() {
        for (Entry entry : entries) {
            for (AbstractWidget widget : entry.widgets()) {
                if (widget instanceof OptionInstance.SliderButton<?> slider) slider.applyUnsavedValue();
            }
        }
    }

    /** A header row (header set, no widgets) or a row of widgets. */
    public record Entry(Component header, List<AbstractWidget> widgets) {
    }
}
