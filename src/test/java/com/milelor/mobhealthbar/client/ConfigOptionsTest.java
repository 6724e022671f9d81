/*
 * Builds each option from ConfigOptions with a consumer that appends to a list, then drives the
 * created widget the way a player would and checks both the visible label and the values saved
 * through the consumer. Because the list records every save in order, each assertion on it also
 * shows that creating the widget saved nothing and only the slides or clicks did.
 */
package com.milelor.mobhealthbar.client;

import static org.junit.jupiter.api.Assertions.*;

import com.milelor.mobhealthbar.config.BarPosition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.components.AbstractWidget;

import org.junit.jupiter.api.Test;

class ConfigOptionsTest {

    /**
     * JUnit makes a new test instance per test method, so each test starts with an empty list.
     */
    private final List<Object> stored = new ArrayList<>();

    private static OptionInstance.SliderButton<?> slider(OptionInstance<Integer> option) {
        // The Options argument is passed as null, and the cast holds only for options that create
        // a slider button; the position option is a cycle button, so that test calls createButton
        // itself.
        return (OptionInstance.SliderButton<?>) option.createButton(null);
    }

    private static String label(AbstractWidget widget) {
        return widget.getMessage().getString();
    }

    @Test
    void secondsShowsUnitWithinOneToSixty() {
        // 20 lies inside 1 to 60, so the slider opens at 20 unchanged.
        var slider = slider(ConfigOptions.seconds("mobhealthbar.option.enemy_look_seconds", 20, stored::add));
        assertEquals("Enemy Look Time: 20 seconds", label(slider));

        // 90 is above the range and is clamped to 60; the next slide to 0 is clamped to 1, and the
        // label keeps the plural "seconds" even then.
        slider.slideTo(90);
        assertEquals("Enemy Look Time: 60 seconds", label(slider));
        slider.slideTo(0);
        assertEquals("Enemy Look Time: 1 seconds", label(slider));
        assertEquals(List.of(60, 1), stored);
    }

    @Test
    void percentRoundsToWholePercentAndStoresFraction() {
        // 0.333 opens at 33; 50 is saved as 0.5.
        var slider = slider(ConfigOptions.percent("mobhealthbar.option.opacity", 0.333, stored::add));
        assertEquals("Opacity: 33%", label(slider));

        slider.slideTo(50);
        assertEquals("Opacity: 50%", label(slider));
        assertEquals(List.of(0.5), stored);
    }

    @Test
    void sizeClampsToTwentyFiveToFourHundredPercent() {
        // 10.0 is clamped to 4.0, which opens at 400.
        var slider = slider(ConfigOptions.size("mobhealthbar.option.size", 10.0, stored::add));
        assertEquals("Size: 400%", label(slider));

        // 10 is below the 25% floor, so the slider settles at 25 and saves 0.25.
        slider.slideTo(10);
        assertEquals("Size: 25%", label(slider));
        assertEquals(List.of(0.25), stored);
    }

    @Test
    void heightOffsetStepsOfFiveHundredths() {
        // 0.23 opens at step 5 (4.6 rounded) and saves 0.25.
        var slider = slider(ConfigOptions.heightOffset("mobhealthbar.option.height_offset", 0.23, stored::add));
        assertEquals("Height Offset: +0.25", label(slider));

        // Each step is 0.05 blocks, so step -3 is -0.15; a negative value shows its own minus sign
        // with two decimals, while step 0 is labelled plainly as 0.
        slider.slideTo(-3);
        assertEquals("Height Offset: -0.15", label(slider));
        slider.slideTo(0);
        assertEquals("Height Offset: 0", label(slider));
        // Step 5 is 5 times 0.05, giving the 0.25 that becomes the third stored value.
        slider.slideTo(5);
        assertEquals(-0.15, (double) stored.get(0), 1e-9);
        assertEquals(0.0, (double) stored.get(1), 1e-9);
        assertEquals(0.25, (double) stored.get(2), 1e-9);

        // Offsets beyond 2.0 blocks open at the last step, 40.
        var far = slider(ConfigOptions.heightOffset("mobhealthbar.option.height_offset", 5.0, stored::add));
        assertEquals("Height Offset: +2.00", label(far));
    }

    @Test
    void positionFallsBackToFirstAllowedAndCyclesWithinList() {
        // BELOW is not among the global values, so the option opens at the first allowed one,
        // Above; a single click moves to Middle and saves it.
        AbstractWidget global = ConfigOptions.position("mobhealthbar.option.position",
                BarPosition.GLOBAL_VALUES, BarPosition.BELOW, stored::add).createButton(null);
        assertEquals("Position: Above", label(global));
        global.onClick(0, 0);
        assertEquals("Position: Middle", label(global));
        assertEquals(List.of(BarPosition.MIDDLE), stored);

        // The special list does allow BELOW, so the same starting value is kept as it is.
        AbstractWidget special = ConfigOptions.position("mobhealthbar.option.position",
                BarPosition.SPECIAL_VALUES, BarPosition.BELOW, stored::add).createButton(null);
        assertEquals("Position: Below", label(special));
    }
}
