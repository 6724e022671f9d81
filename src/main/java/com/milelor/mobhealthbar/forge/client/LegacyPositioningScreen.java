/*
 * Builds the rows for global bar placement: a position picker limited to
 * BarPosition.GLOBAL_VALUES, size and height-offset sliders with per-row resets, and then a
 * distance section with a scaling toggle and a percentage amount. Every control writes straight
 * into the live HealthBarConfig returned by get(), and each reset runnable copies one field from a
 * defaults() instance. onResetScreen restores the same five fields together and saves.
 */
package com.milelor.mobhealthbar.forge.client;

import com.milelor.mobhealthbar.config.BarPosition;
import com.milelor.mobhealthbar.config.HealthBarConfig;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.GuiScreen;

/** Global bar position / size / height-offset, and the distance
 *  scaling toggle + amount. */
public class LegacyPositioningScreen extends LegacyConfigScreen {

    public LegacyPositioningScreen(GuiScreen parent) {
        super(parent);
    }

    @Override
    protected String titleKey() {
        return "mobhealthbar.positioning.title";
    }

    @Override
    protected void buildRows(List<Row> out) {
        HealthBarConfig cfg = HealthBarConfig.get();
        // def is read only when a reset runnable fires, not while the rows are built.
        HealthBarConfig def = HealthBarConfig.defaults();

        // Position and the distance toggle use Row.of with a null second cell, so they have no
        // per-row reset and return to their defaults only through the whole-screen reset.
        out.add(Row.of(position(BarPosition.GLOBAL_VALUES, cfg.position,
                new Consumer<BarPosition>() {
                    @Override
                    public void accept(BarPosition v) {
                        cfg.position = v;
                    }
                }), null));
        out.add(Row.withReset(size("mobhealthbar.option.size", cfg.size,
                new DoubleConsumer() {
                    @Override
                    public void accept(double v) {
                        cfg.size = v;
                    }
                }), new Runnable() {
            @Override
            public void run() {
                cfg.size = def.size;
            }
        }));
        out.add(Row.withReset(heightOffset("mobhealthbar.option.height_offset", cfg.heightOffset,
                new DoubleConsumer() {
                    @Override
                    public void accept(double v) {
                        cfg.heightOffset = v;
                    }
                }), new Runnable() {
            @Override
            public void run() {
                cfg.heightOffset = def.heightOffset;
            }
        }));

        out.add(Row.header("mobhealthbar.category.distance"));
        out.add(Row.of(toggle("mobhealthbar.option.distance_scaling", cfg.distanceScaling,
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean v) {
                        cfg.distanceScaling = v;
                    }
                }), null));
        // The amount row has its own reset, which leaves the neighbouring distance toggle
        // untouched.
        out.add(Row.withReset(percent("mobhealthbar.option.distance_scaling_amount",
                cfg.distanceScalingAmount, new DoubleConsumer() {
                    @Override
                    public void accept(double v) {
                        cfg.distanceScalingAmount = v;
                    }
                }), new Runnable() {
            @Override
            public void run() {
                cfg.distanceScalingAmount = def.distanceScalingAmount;
            }
        }));
    }

    @Override
    protected void onResetScreen() {
        // These are exactly the five fields the rows edit, so any new row needs a matching line
        // here to be covered by the screen reset; save follows so the defaults are written at
        // once.
        HealthBarConfig cfg = HealthBarConfig.get();
        HealthBarConfig def = HealthBarConfig.defaults();
        cfg.position = def.position;
        cfg.size = def.size;
        cfg.heightOffset = def.heightOffset;
        cfg.distanceScaling = def.distanceScaling;
        cfg.distanceScalingAmount = def.distanceScalingAmount;
        HealthBarConfig.save();
        markDirty();
    }
}
