/*
 * A config list row holding only a button. The constructor builds the button once, and pressing it
 * passes the owning config screen to the action. render repositions and draws the button each
 * frame. The value and save methods are empty stubs, so the row reports no value, no default and
 * no edit.
 */
package com.milelor.mobhealthbar.fabric.config;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.AbstractConfigScreen;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_6379;

/**
 * A config list entry holding no value that only draws a single centered {@link class_4185}
 * and runs the given action on the owning config screen when it is pressed.
 */
public class ResetButtonEntry extends AbstractConfigListEntry<Object> {

    private static final int BUTTON_WIDTH = 150;
    private static final int BUTTON_HEIGHT = 20;

    private final class_4185 button;
    private final List<class_364> children;

    public ResetButtonEntry(class_2561 label, Consumer<AbstractConfigScreen> action) {
        super(class_2561.method_43473(), false);
        // getConfigScreen() is called on each press rather than captured here, and its result can
        // be null.
        this.button = class_4185.method_46430(label, b -> action.accept(getConfigScreen()))
            .method_46437(BUTTON_WIDTH, BUTTON_HEIGHT)
            .method_46431();
        this.children = List.of(button);
    }

    @Override
    public void render(class_332 graphics, int index, int y, int x, int entryWidth, int entryHeight,
        int mouseX, int mouseY, boolean isHovered, float delta) {
        super.render(graphics, index, y, x, entryWidth, entryHeight, mouseX, mouseY, isHovered, delta);
        // The x passed to method_46421 centres the 150-wide button. With x = 10 and entryWidth =
        // 300, the left edge is 10 + 150 - 75 = 85.
        button.method_46421(x + entryWidth / 2 - BUTTON_WIDTH / 2);
        button.method_46419(y + 1);
        button.method_25394(graphics, mouseX, mouseY, delta);
    }

    @Override
    public int getItemHeight() {
        // 24 pixels: the button height plus 4, which leaves room for the y + 1 offset given to
        // method_46419.
        return BUTTON_HEIGHT + 4;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public Optional<Object> getDefaultValue() {
        return Optional.empty();
    }

    @Override
    public boolean isEdited() {
        return false;
    }

    @Override
    public void save() {
        // no state to persist
    }

    /**
     * The button is the only child, and this list is fixed at construction.
     */
    public List<? extends class_364> method_25396() {
        return children;
    }

    public List<? extends class_6379> narratables() {
        return List.of(button);
    }
}
