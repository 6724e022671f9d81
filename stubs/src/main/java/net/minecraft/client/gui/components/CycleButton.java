// Stand-in for Minecraft's CycleButton: each click moves to the next value; shows "caption: value".
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Component caption;
    private final List<T> values;
    private final Function<T, Component> toText;
    private final OnValueChange<T> onValueChange;
    private int index;

    CycleButton(Component caption, List<T> values, T initial, Function<T, Component> toText,
            OnValueChange<T> onValueChange) {
        super(caption);
        this.caption = caption;
        this.values = values;
        this.toText = toText;
        this.onValueChange = onValueChange;
        this.index = Math.max(0, values.indexOf(initial));
        updateMessage();
    }

    public static Builder<Boolean> onOffBuilder(boolean initial) {
        return new Builder<>(List.of(true, false), initial, v -> v ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF);
    }

    public static <T> Builder<T> builder(List<T> values, T initial, Function<T, Component> toText) {
        return new Builder<>(values, initial, toText);
    }

    public T getValue() {
        return values.get(index);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        // Always steps forward and wraps, so the last of three values goes to the first; Minecraft
        // steps back when Shift is held.
        index = (index + 1) % values.size();
        updateMessage();
        onValueChange.onValueChange(this, getValue());
    }

    private void updateMessage() {
        setMessage(Component.translatable("options.generic_value", caption, toText.apply(getValue())));
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final List<T> values;
        private final T initial;
        private final Function<T, Component> toText;

        Builder(List<T> values, T initial, Function<T, Component> toText) {
            this.values = values;
            this.initial = initial;
            this.toText = toText;
        }

        /**
         * Position and size are ignored; Minecraft's create places and sizes the button with them.
         */
        public CycleButton<T> create(int x, int y, int width, int height, Component caption, OnValueChange<T> onValueChange) {
            return new CycleButton<>(caption, values, initial, toText, onValueChange);
        }
    }
}
