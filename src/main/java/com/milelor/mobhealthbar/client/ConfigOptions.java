package com.milelor.mobhealthbar.client;

import com.milelor.mobhealthbar.config.BarPosition;
import com.milelor.mobhealthbar.config.HealthBarConfig;

import java.util.List;
import java.util.Locale;
import java.util.function.DoubleConsumer;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.network.chat.Component;

/**
 * Factories for the vanilla option widgets the settings screens use, each labelled like a vanilla
 * slider (name, then the value). Most are integer-backed sliders around {@link OptionInstance}
 * that convert to and from the stored config value.
 */
public final class ConfigOptions {

    private ConfigOptions() {
    }

    /** A duration of 1-60 seconds, shown as "n seconds". */
    public static OptionInstance<Integer> seconds(String key, int value, OptionInstance.ValueUpdateListener<Integer> changed) {
        return new OptionInstance<>(
                key,
                OptionInstance.noTooltip(),
                (caption, seconds) -> Options.genericValueLabel(caption,
                        Component.translatable("mobhealthbar.seconds", seconds)),
                new OptionInstance.IntRange(HealthBarConfig.MIN_DURATION_SECONDS, HealthBarConfig.MAX_DURATION_SECONDS, true),
                value,
                changed);
    }

    /** A 0-1 fraction, shown and edited as a 0-100 percentage, stored in 0-1. */
    public static OptionInstance<Integer> percent(String key, double value, DoubleConsumer store) {
        // Rounds to the nearest whole percent, so a stored 0.333 opens at 33 and is saved back as
        // 0.33 once the slider moves.
        return new OptionInstance<>(
                key,
                OptionInstance.noTooltip(),
                (caption, percentValue) -> percentLabel(caption, percentValue),
                new OptionInstance.IntRange(0, 100, true),
                (int) Math.round(value * 100),
                percentValue -> store.accept(percentValue / 100.0));
    }

    /** The bar-size factor, shown and edited as a 25-400 percentage, stored as a factor. */
    public static OptionInstance<Integer> size(String key, double size, DoubleConsumer store) {
        // The slider works in whole percent: 25 is a factor of 0.25 and 400 is 4.0. The start
        // value goes through clampSize so it lands inside this range.
        int lo = (int) Math.round(HealthBarConfig.MIN_SIZE * 100);
        int hi = (int) Math.round(HealthBarConfig.MAX_SIZE * 100);
        return new OptionInstance<>(
                key,
                OptionInstance.noTooltip(),
                (caption, percentValue) -> percentLabel(caption, percentValue),
                new OptionInstance.IntRange(lo, hi, true),
                (int) Math.round(HealthBarConfig.clampSize(size) * 100),
                percentValue -> store.accept(percentValue / 100.0));
    }

    /** The fine height offset in blocks, shown as "+0.25", edited in steps of 0.05 and stored in blocks. */
    public static OptionInstance<Integer> heightOffset(String key, double offset, DoubleConsumer store) {
        // Each slider step is 0.05 blocks, so -40..40 spans -2.0 to +2.0 blocks. For example, an
        // offset of 0.23 opens at step 5 (4.6 rounded) and is saved as 0.25.
        int lo = (int) Math.round(HealthBarConfig.MIN_HEIGHT_OFFSET / HealthBarConfig.HEIGHT_OFFSET_STEP);
        int hi = (int) Math.round(HealthBarConfig.MAX_HEIGHT_OFFSET / HealthBarConfig.HEIGHT_OFFSET_STEP);
        int steps = (int) Math.round(HealthBarConfig.clampHeightOffset(offset) / HealthBarConfig.HEIGHT_OFFSET_STEP);
        return new OptionInstance<>(
                key,
                OptionInstance.noTooltip(),
                (caption, stepValue) -> blocksLabel(caption, stepValue),
                new OptionInstance.IntRange(lo, hi, true),
                steps,
                stepValue -> store.accept(stepValue * HealthBarConfig.HEIGHT_OFFSET_STEP));
    }

    /** A bar position, shown as its localized name; {@code initial} is coerced onto {@code allowed}. */
    public static OptionInstance<BarPosition> position(String key, List<BarPosition> allowed,
            BarPosition initial, OptionInstance.ValueUpdateListener<BarPosition> changed) {
        // If the initial value isn't in allowed, the first allowed entry is used instead, so
        // allowed must not be empty.
        return new OptionInstance<>(
                key,
                OptionInstance.noTooltip(),
                (caption, pos) -> Component.translatable(pos.translationKey()),
                new OptionInstance.Enum<>(allowed, BarPosition.CODEC),
                allowed.contains(initial) ? initial : allowed.get(0),
                changed);
    }

    private static Component percentLabel(Component caption, Integer value) {
        return Options.genericValueLabel(caption, Component.literal(value + "%"));
    }

    /**
     * Step 0 shows a plain "0". Other steps show a sign and two decimals, so 5 reads "+0.25" and
     * -3 reads "-0.15". Locale.ROOT keeps the decimal separator a dot in every language.
     */
    private static Component blocksLabel(Component caption, Integer steps) {
        double value = steps * HealthBarConfig.HEIGHT_OFFSET_STEP;
        String text = steps == 0 ? "0" : String.format(Locale.ROOT, "%+.2f", value);
        return Options.genericValueLabel(caption, Component.literal(text));
    }
}
