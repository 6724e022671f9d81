// Stand-in for Minecraft's OptionInstance: one setting with its caption, label, value set (slider or
// cycle) and update listener; createButton makes the widget that edits it.
package net.minecraft.client;

import java.util.List;
import java.util.Objects;
import java.util.function.DoubleFunction;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringRepresentable;

public final class OptionInstance<T> {
    private final Component caption;
    private final CaptionBasedToString<T> toString;
    private final ValueSet<T> values;
    private final ValueUpdateListener<T> onValueUpdate;
    private T value;

    /**
     * The tooltip supplier is ignored here, while Minecraft keeps it for the widgets the option
     * builds.
     */
    public OptionInstance(String captionKey, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString,
            ValueSet<T> values, T initial, ValueUpdateListener<T> onValueUpdate) {
        this.caption = Component.translatable(captionKey);
        this.toString = toString;
        this.values = values;
        this.value = initial;
        this.onValueUpdate = onValueUpdate;
    }

    public static <T> TooltipSupplier<T> noTooltip() {
        return value -> null;
    }

    public static OptionInstance<Boolean> createBoolean(String key, boolean initial, ValueUpdateListener<Boolean> onValueUpdate) {
        return new OptionInstance<>(key, noTooltip(),
                (caption, v) -> v ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF,
                new Enum<>(List.of(true, false)), initial, onValueUpdate);
    }

    public AbstractWidget createButton(Options options) {
        return values.createButton(this);
    }

    public T get() {
        return value;
    }

    /**
     * The value set is not consulted, so a value outside it is stored; Minecraft validates the new
     * value first.
     */
    public void set(T newValue) {
        if (!Objects.equals(value, newValue)) {
            value = newValue;
            onValueUpdate.accept(newValue);
        }
    }

    Component label(T shown) {
        return toString.toString(caption, shown);
    }

    public interface TooltipSupplier<T> {
        Component apply(T value);
    }

    public interface CaptionBasedToString<T> {
        Component toString(Component caption, T value);
    }

    public interface ValueUpdateListener<T> {
        void accept(T value);
    }

    public interface ValueSet<T> {
        AbstractWidget createButton(OptionInstance<T> option);
    }

    /** Whole numbers from min to max, edited with a slider. */
    public record IntRange(int minInclusive, int maxInclusive, boolean applyValueImmediately) implements ValueSet<Integer> {
        @Override
        public AbstractWidget createButton(OptionInstance<Integer> option) {
            // slideTo here takes a number in the option's own units, rounded and clamped, so 7.6
            // on a 0 to 5 range gives 5; Minecraft's slider works on a 0 to 1 position.
            return new SliderButton<>(option,
                    n -> (int) Math.max(minInclusive, Math.min(maxInclusive, Math.round(n))), applyValueImmediately);
        }
    }

    /** A fraction from 0 to 1, edited with a slider. */
    public enum UnitDouble implements ValueSet<Double> {
        INSTANCE;

        @Override
        public AbstractWidget createButton(OptionInstance<Double> option) {
            return new SliderButton<>(option, n -> Math.max(0.0, Math.min(1.0, n)), true);
        }
    }

    /** One of a list of values, edited with a cycle button. */
    public record Enum<T>(List<T> values) implements ValueSet<T> {
        /**
         * The codec is dropped; Minecraft's Enum keeps it.
         */
        public Enum(List<T> values, StringRepresentable.EnumCodec<?> codec) {
            this(values);
        }

        @Override
        public AbstractWidget createButton(OptionInstance<T> option) {
            return CycleButton.builder(values, option.get(), option::label)
                    .create(0, 0, 150, 20, option.caption, (button, v) -> option.set(v));
        }
    }

    /** A slider over an option; a value that is not applied at once waits for applyUnsavedValue. */
    public static final class SliderButton<N> extends AbstractWidget {
        private final OptionInstance<N> option;
        private final DoubleFunction<N> fromNumber;
        private final boolean applyValueImmediately;
        private N pending;

        SliderButton(OptionInstance<N> option, DoubleFunction<N> fromNumber, boolean applyValueImmediately) {
            super(option.label(option.get()));
            this.option = option;
            this.fromNumber = fromNumber;
            this.applyValueImmediately = applyValueImmediately;
        }

        public void slideTo(double number) {
            pending = fromNumber.apply(number);
            setMessage(option.label(pending));
            if (applyValueImmediately) applyUnsavedValue();
        }

        public void applyUnsavedValue() {
            if (pending != null) {
                option.set(pending);
                pending = null;
            }
        }
    }
}
