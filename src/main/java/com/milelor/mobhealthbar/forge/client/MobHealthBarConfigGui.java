/*
 * Root config screen: it lays out visibility and appearance settings from the shared
 * HealthBarConfig, followed by buttons that open the three sub-screens with this screen as their
 * parent. Paired toggles fill two cells per row, while the seconds and opacity sliders each take a
 * row whose reset copies from HealthBarConfig.defaults(). Reset-all does not reset directly; it
 * shows a GuiYesNo tagged with CONFIRM_RESET_ALL, and func_73878_a calls HealthBarConfig.resetAll
 * only when that id comes back confirmed, then shows this screen again either way.
 */
package com.milelor.mobhealthbar.forge.client;

import com.milelor.mobhealthbar.config.HealthBarConfig;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiYesNo;
import net.minecraft.client.gui.GuiYesNoCallback;
import net.minecraft.client.resources.I18n;

/**
 * Root screen of the Mob Health Bar config. Visibility and appearance options sit here,
 * ON/OFF toggles two per row; positioning, special mobs and per-mob toggles sit behind
 * buttons that open sub-screens ({@link LegacyPositioningScreen},
 * {@link LegacySpecialMobsScreen}, {@link LegacyMobToggleScreen}). Styled by
 * {@link LegacyConfigScreen}, with a vanilla confirm for full reset.
 */
public class MobHealthBarConfigGui extends LegacyConfigScreen implements GuiYesNoCallback {
    /**
     * Passed to the GuiYesNo and checked in func_73878_a, so this confirmation can be told apart
     * from any other callback id.
     */
    private static final int CONFIRM_RESET_ALL = 1;

    public MobHealthBarConfigGui(GuiScreen parent) {
        super(parent);
    }

    @Override
    protected String titleKey() {
        return "mobhealthbar.config.title";
    }

    @Override
    protected String resetKey() {
        return "mobhealthbar.reset_all";
    }

    @Override
    protected void buildRows(List<Row> out) {
        HealthBarConfig cfg = HealthBarConfig.get();
        // def is read only when a reset runnable fires.
        HealthBarConfig def = HealthBarConfig.defaults();

        out.add(Row.header("mobhealthbar.category.visibility"));
        out.add(Row.of(
                toggle("mobhealthbar.option.enemy_on_look", cfg.enemyOnLook, new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean v) {
                            cfg.enemyOnLook = v;
                        }
                    }),
                toggle("mobhealthbar.option.friendly_on_look", cfg.friendlyOnLook, new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean v) {
                            cfg.friendlyOnLook = v;
                        }
                    })
        ));
        // Slider values arrive as doubles but the seconds fields are ints, so each setter rounds
        // to the nearest value: 2.5 becomes 3 and 2.49 becomes 2.
        out.add(Row.withReset(seconds("mobhealthbar.option.enemy_look_seconds", cfg.enemyLookSeconds,
                new DoubleConsumer() {
                    @Override
                    public void accept(double v) {
                        cfg.enemyLookSeconds = (int) Math.round(v);
                    }
                }), new Runnable() {
            @Override
            public void run() {
                cfg.enemyLookSeconds = def.enemyLookSeconds;
            }
        }));
        out.add(Row.withReset(seconds("mobhealthbar.option.friendly_look_seconds", cfg.friendlyLookSeconds,
                new DoubleConsumer() {
                    @Override
                    public void accept(double v) {
                        cfg.friendlyLookSeconds = (int) Math.round(v);
                    }
                }), new Runnable() {
            @Override
            public void run() {
                cfg.friendlyLookSeconds = def.friendlyLookSeconds;
            }
        }));
        out.add(Row.withReset(seconds("mobhealthbar.option.enemy_hit_seconds", cfg.enemyHitSeconds,
                new DoubleConsumer() {
                    @Override
                    public void accept(double v) {
                        cfg.enemyHitSeconds = (int) Math.round(v);
                    }
                }), new Runnable() {
            @Override
            public void run() {
                cfg.enemyHitSeconds = def.enemyHitSeconds;
            }
        }));
        out.add(Row.withReset(seconds("mobhealthbar.option.friendly_hit_seconds", cfg.friendlyHitSeconds,
                new DoubleConsumer() {
                    @Override
                    public void accept(double v) {
                        cfg.friendlyHitSeconds = (int) Math.round(v);
                    }
                }), new Runnable() {
            @Override
            public void run() {
                cfg.friendlyHitSeconds = def.friendlyHitSeconds;
            }
        }));

        out.add(Row.header("mobhealthbar.category.appearance"));
        out.add(Row.of(
                toggle("mobhealthbar.option.show_bosses", cfg.showBosses, new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean v) {
                            cfg.showBosses = v;
                        }
                    }),
                toggle("mobhealthbar.option.hide_vanilla_boss_bar", cfg.hideVanillaBossBar, new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean v) {
                            cfg.hideVanillaBossBar = v;
                        }
                    })
        ));
        out.add(opacityRow(cfg, def));

        out.add(Row.header("mobhealthbar.category.more"));
        // Each button passes MobHealthBarConfigGui.this rather than the anonymous Runnable as the
        // parent, so each sub-screen is handed this screen.
        out.add(Row.of(
                button("mobhealthbar.positioning.title", new Runnable() {
                    @Override
                    public void run() {
                        open(new LegacyPositioningScreen(MobHealthBarConfigGui.this));
                    }
                }),
                button("mobhealthbar.special.title", new Runnable() {
                    @Override
                    public void run() {
                        open(new LegacySpecialMobsScreen(MobHealthBarConfigGui.this));
                    }
                })
        ));
        // The third sub-screen button sits alone on its row, and null leaves the right-hand cell
        // empty.
        out.add(Row.of(
                button("mobhealthbar.mobs.title", new Runnable() {
                    @Override
                    public void run() {
                        open(new LegacyMobToggleScreen(MobHealthBarConfigGui.this));
                    }
                }),
                null
        ));
    }

    /**
     * Builds the opacity row the same way as the other slider rows: it writes opacity straight
     * into cfg, and its reset copies def.opacity.
     */
    private Row opacityRow(HealthBarConfig cfg, final HealthBarConfig def) {
        return Row.withReset(percent("mobhealthbar.option.opacity", cfg.opacity, new DoubleConsumer() {
                    @Override
                    public void accept(double v) {
                        cfg.opacity = v;
                    }
                }), new Runnable() {
            @Override
            public void run() {
                cfg.opacity = def.opacity;
            }
        });
    }

    @Override
    protected void onResetScreen() {
        // Confirm before wiping every page back to defaults.
        field_146297_k.func_147108_a(new GuiYesNo(this,
                I18n.func_135052_a("mobhealthbar.reset_all.title"),
                I18n.func_135052_a("mobhealthbar.reset_all.message"),
                CONFIRM_RESET_ALL));
    }

    /**
     * Both dialog buttons land here. A matching id with confirmed true resets every page through
     * resetAll, while cancel or any other id changes nothing; the setScreen call runs in both
     * cases and puts this screen back in place of the dialog.
     */
    @Override
    public void func_73878_a(boolean confirmed, int id) { // confirmClicked
        if (id == CONFIRM_RESET_ALL && confirmed) {
            HealthBarConfig.resetAll();
        }
        field_146297_k.func_147108_a(this); // setScreen
    }
}
