/*
 * Builds one section per special mob, each under a header key made from the mob's key, with
 * position (limited to BarPosition.SPECIAL_VALUES), size and height-offset rows that write into
 * that mob's SpecialMobConfig inside the shared HealthBarConfig. Row resets and the whole-screen
 * reset both take their defaults from a newly constructed SpecialMobConfig, not from
 * HealthBarConfig.defaults().
 */
package com.milelor.mobhealthbar.forge.client;

import com.milelor.mobhealthbar.config.BarPosition;
import com.milelor.mobhealthbar.config.HealthBarConfig;
import com.milelor.mobhealthbar.config.SpecialMobConfig;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.GuiScreen;

/** Per-mob overrides for Ghast, Happy Ghast and Elder Guardian. */
public class LegacySpecialMobsScreen extends LegacyConfigScreen {

    public LegacySpecialMobsScreen(GuiScreen parent) {
        super(parent);
    }

    @Override
    protected String titleKey() {
        return "mobhealthbar.special.title";
    }

    @Override
    protected void buildRows(List<Row> out) {
        HealthBarConfig cfg = HealthBarConfig.get();

        addMob(out, "ghast", cfg.ghast);
        addMob(out, "happy_ghast", cfg.happyGhast);
        addMob(out, "elder_guardian", cfg.elderGuardian);
    }

    /**
     * mob is the live object held by cfg, so the setters change the config in place; def is
     * created once per section and shared by its three reset runnables. The header key is
     * "mobhealthbar.special." plus key, for example mobhealthbar.special.ghast.
     */
    private void addMob(List<Row> out, String key, final SpecialMobConfig mob) {
        final SpecialMobConfig def = new SpecialMobConfig();
        out.add(Row.header("mobhealthbar.special." + key));
        out.add(Row.withReset(position(BarPosition.SPECIAL_VALUES, mob.position, new Consumer<BarPosition>() {
                    @Override
                    public void accept(BarPosition v) {
                        mob.position = v;
                    }
                }), new Runnable() {
            @Override
            public void run() {
                mob.position = def.position;
            }
        }));
        out.add(Row.withReset(size("mobhealthbar.option.size", mob.size, new DoubleConsumer() {
                    @Override
                    public void accept(double v) {
                        mob.size = v;
                    }
                }), new Runnable() {
            @Override
            public void run() {
                mob.size = def.size;
            }
        }));
        out.add(Row.withReset(heightOffset("mobhealthbar.option.height_offset", mob.heightOffset,
                new DoubleConsumer() {
                    @Override
                    public void accept(double v) {
                        mob.heightOffset = v;
                    }
                }), new Runnable() {
            @Override
            public void run() {
                mob.heightOffset = def.heightOffset;
            }
        }));
    }

    @Override
    protected void onResetScreen() {
        HealthBarConfig cfg = HealthBarConfig.get();
        reset(cfg.ghast);
        reset(cfg.happyGhast);
        reset(cfg.elderGuardian);
        HealthBarConfig.save();
        markDirty();
    }

    /**
     * Covers the same three fields that addMob edits; all three mobs get identical defaults
     * because each call builds a plain new SpecialMobConfig.
     */
    private static void reset(SpecialMobConfig mob) {
        SpecialMobConfig def = new SpecialMobConfig();
        mob.position = def.position;
        mob.size = def.size;
        mob.heightOffset = def.heightOffset;
    }
}
