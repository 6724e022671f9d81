/*
 * Builds a NeoForge config spec once, in a static initializer, and copies its values into the
 * static fields of HealthBarConfig when sync runs. The spec has four tables: general settings,
 * boss percentage options, per-mob overrides under [specific], and a list of disabled mobs. Each
 * value handle is kept in a static field so that sync can read it later. sync reads values through
 * these handles, so it depends on the config file having been loaded for SPEC.
 */
package com.milelor.mobhealthbar.neoforge.config;

import com.milelor.mobhealthbar.config.BarAnchor;
import com.milelor.mobhealthbar.config.HealthBarConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Defines the config spec and pushes its values into {@link HealthBarConfig}.
 */
public final class NeoForgeConfig {

    /**
     * Assigned last in the static block, after every value is defined and every table is popped,
     * so the built spec holds all of them.
     */
    public static final ModConfigSpec SPEC;

    private static final ModConfigSpec.BooleanValue ENABLED;
    private static final ModConfigSpec.EnumValue<BarAnchor> GLOBAL_ANCHOR;
    private static final ModConfigSpec.DoubleValue GLOBAL_SCALE;
    private static final ModConfigSpec.DoubleValue GLOBAL_HEIGHT_OFFSET;
    private static final ModConfigSpec.BooleanValue HIDE_VANILLA_BOSS_BAR;
    private static final ModConfigSpec.BooleanValue BOSS_PERCENT_BAR;
    private static final ModConfigSpec.ConfigValue<List<? extends String>> PERCENT_BAR_MOBS;
    private static final ModConfigSpec.ConfigValue<List<? extends String>> DISABLED_MOBS;

    /** The four {@code [specific]} sub-tables share one shape: position, size and offset. */
    private record Specific(ModConfigSpec.EnumValue<BarAnchor> anchor,
                            ModConfigSpec.DoubleValue scale,
                            ModConfigSpec.DoubleValue heightOffset) {
    }

    /**
     * Each holds the three value handles of one [specific] sub-table, returned by the specific
     * helper.
     */
    private static final Specific GHAST;
    private static final Specific HAPPY_GHAST;
    private static final Specific ELDER_GUARDIAN;
    private static final Specific ENDER_DRAGON;

    static {
        // Every push opens a TOML table and needs a matching pop before the next push; otherwise
        // the next group's keys would nest inside the previous table.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.comment("General settings").push("general");
        ENABLED = builder
                .comment("Master switch for every health bar.")
                .define("enabled", true);
        GLOBAL_ANCHOR = builder
                .comment("Where the bar sits.",
                        "ABOVE: over the mob's head. MIDDLE: mid height, in front of the mob.",
                        "FOOT: at foot level. BELOW: underneath the mob.")
                .defineEnum("position", BarAnchor.ABOVE);
        // Values outside 0.1 to 10 fail the range check, so later readers can rely on a positive
        // multiplier.
        GLOBAL_SCALE = builder
                .comment("Heart size multiplier. Does not affect mobs configured under [specific].")
                .defineInRange("size", 1.0D, 0.1D, 10.0D);
        GLOBAL_HEIGHT_OFFSET = builder
                .comment("Extra gap in blocks. Applies to the ABOVE and BELOW positions.")
                .defineInRange("height_offset", 0.5D, -5.0D, 5.0D);
        HIDE_VANILLA_BOSS_BAR = builder
                .comment("Removes the vanilla boss health bar across the top of the HUD.")
                .define("hide_vanilla_boss_bar", false);
        builder.pop();

        builder.comment("Boss health bars").push("bosses");
        BOSS_PERCENT_BAR = builder
                .comment("Bosses carry too much health for literal hearts (a wither is 150 of them).",
                        "Shows 10 hearts as a percentage instead, draining smoothly by exact fraction.")
                .define("percentage_bar", true);
        // The supplier gives the value for a newly added entry, and the predicate rejects any
        // element that is not a string.
        PERCENT_BAR_MOBS = builder
                .comment("Entity ids that use the percentage gauge.")
                .defineList("percentage_bar_mobs",
                        List.of("minecraft:wither", "minecraft:ender_dragon", "minecraft:warden"),
                        () -> "minecraft:wither", o -> o instanceof String);
        builder.pop();

        builder.comment("Per-mob overrides. Independent of the global position and size.").push("specific");
        // Each call produces the sibling table specific.<key>, for example specific.ghast with
        // position MIDDLE, size 2.0 and height_offset 0.0.
        GHAST = specific(builder, "ghast", BarAnchor.MIDDLE, 2.0D, 0.0D);
        HAPPY_GHAST = specific(builder, "happy_ghast", BarAnchor.MIDDLE, 2.0D, 0.0D);
        ELDER_GUARDIAN = specific(builder, "elder_guardian", BarAnchor.ABOVE, 1.5D, 0.3D);
        ENDER_DRAGON = specific(builder, "ender_dragon", BarAnchor.ABOVE, 1.5D, 0.5D);
        builder.pop();

        builder.comment("Turn the bar off for individual mobs.").push("mobs");
        DISABLED_MOBS = builder
                .comment("Entity ids that never show a health bar, e.g. \"minecraft:zombie\".")
                .defineList("disabled", List.of(), () -> "minecraft:zombie", o -> o instanceof String);
        builder.pop();

        SPEC = builder.build();
    }

    private static Specific specific(ModConfigSpec.Builder builder, String key,
                                     BarAnchor anchor, double scale, double heightOffset) {
        // The push and pop around the three defines return the builder to the [specific] level, so
        // consecutive calls make sibling tables instead of nesting them.
        builder.push(key);
        Specific out = new Specific(
                builder.defineEnum("position", anchor),
                builder.defineInRange("size", scale, 0.1D, 10.0D),
                builder.defineInRange("height_offset", heightOffset, -5.0D, 5.0D));
        builder.pop();
        return out;
    }

    /** Pushes the current config values into {@link HealthBarConfig}. Safe to call repeatedly. */
    public static void sync() {
        // Every field is overwritten from the current spec values on each call, so a reloaded
        // config takes effect the next time sync runs.
        HealthBarConfig.enabled = ENABLED.get();
        HealthBarConfig.globalAnchor = GLOBAL_ANCHOR.get();
        // The config stores doubles, while the target fields are floats; within the 0.1 to 10
        // range only precision is lost.
        HealthBarConfig.globalScale = GLOBAL_SCALE.get().floatValue();
        HealthBarConfig.globalHeightOffset = GLOBAL_HEIGHT_OFFSET.get().floatValue();
        HealthBarConfig.hideVanillaBossBar = HIDE_VANILLA_BOSS_BAR.get();
        HealthBarConfig.bossPercentBar = BOSS_PERCENT_BAR.get();
        // A new set replaces the old one, and LinkedHashSet drops repeated ids while keeping
        // first-seen order: [a, b, a] becomes {a, b}.
        HealthBarConfig.percentBarMobs = new LinkedHashSet<>(new ArrayList<>(PERCENT_BAR_MOBS.get()));
        HealthBarConfig.disabledMobs = new LinkedHashSet<>(new ArrayList<>(DISABLED_MOBS.get()));

        // The existing override objects are updated in place rather than replaced, so anything
        // holding those references sees the new values.
        syncSpecific(GHAST, HealthBarConfig.ghast);
        syncSpecific(HAPPY_GHAST, HealthBarConfig.happyGhast);
        syncSpecific(ELDER_GUARDIAN, HealthBarConfig.elderGuardian);
        syncSpecific(ENDER_DRAGON, HealthBarConfig.enderDragon);

        // Runs only after every field above has been written, so nothing it triggers sees a
        // half-updated config.
        HealthBarConfig.invalidate();
    }

    private static void syncSpecific(Specific source, HealthBarConfig.Specific target) {
        target.anchor = source.anchor().get();
        target.scale = source.scale().get().floatValue();
        target.heightOffset = source.heightOffset().get().floatValue();
    }

    private NeoForgeConfig() {
    }
}
