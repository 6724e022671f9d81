/*
 * Holds the mod's settings as one mutable process-wide instance that get returns, load fills from
 * a JSON file and save writes back. load must run first because it records the file path, and save
 * does nothing until then. Loaded values pass through clamp, which repairs out-of-range numbers,
 * disallowed positions and null objects before the loaded instance replaces the current one. The
 * class also maps entity types to their per-mob overrides, and to the disabled-mob set by registry
 * ID.
 */
package com.milelor.mobhealthbar.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.milelor.mobhealthbar.MobHealthBar;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;

public final class HealthBarConfig {

    // ---- Visibility ----

    public boolean enemyOnLook = true;
    public boolean friendlyOnLook = true;

    /**
     * Durations are in seconds; the Ticks methods convert them to ticks, and clamp keeps them
     * within 1 to 60.
     */
    public int enemyLookSeconds = 20;
    public int friendlyLookSeconds = 7;

    public int enemyHitSeconds = 20;
    public int friendlyHitSeconds = 7;

    public boolean showBosses = true;

    public double opacity = 1.0;
    public boolean hideVanillaBossBar = false;

    // ---- Global bar layout ----

    public BarPosition position = BarPosition.ABOVE;
    public double size = 1.0;
    public double heightOffset = 0.0;
    public boolean distanceScaling = true;
    public double distanceScalingAmount = 0.5;

    // ---- Per-mob overrides ----

    public SpecialMobConfig ghast = new SpecialMobConfig();
    public SpecialMobConfig happyGhast = new SpecialMobConfig();
    public SpecialMobConfig elderGuardian = new SpecialMobConfig();

    /**
     * Holds registry ID strings from idOf, such as minecraft:zombie; isMobEnabled returns false
     * for any type whose ID is in this set.
     */
    public Set<String> disabledMobs = new HashSet<>();

    // ---- Rendering constants ----

    public static final int FADE_IN_DURATION = 6;
    public static final int FADE_OUT_DURATION = 15;
    public static final float HEIGHT_OFFSET = 0.5f;
    public static final float HEART_SCALE = 0.025f;
    /**
     * Stored squared, 1024, for a 32-block range.
     */
    public static final double MAX_RENDER_DISTANCE_SQ = 32.0 * 32.0;
    public static final int HEARTS_PER_ROW = 10;
    public static final int DAMAGE_FLASH_DURATION = 10;
    public static final int SHAKE_DURATION = 10;
    public static final int MAX_HEART_ROWS = 5;
    public static final int BOSS_HEART_COUNT = 10;
    public static final float ABOVE_GAP = 0.15f;
    public static final float BELOW_GAP = 0.4f;
    public static final float DISTANCE_SCALING_START = 8.0f;

    // ---- Config limits ----

    public static final int MIN_DURATION_SECONDS = 1;
    public static final int MAX_DURATION_SECONDS = 60;
    public static final double MIN_SIZE = 0.25;
    public static final double MAX_SIZE = 4.0;
    public static final double MIN_HEIGHT_OFFSET = -2.0;
    public static final double MAX_HEIGHT_OFFSET = 2.0;
    public static final double HEIGHT_OFFSET_STEP = 0.05;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "mobhealthbar.json";
    /**
     * load replaces this object when the file parses, so a reference taken from get before load
     * keeps the old values.
     */
    private static HealthBarConfig INSTANCE = new HealthBarConfig();
    /**
     * Stays null until load runs; save checks it and returns without writing.
     */
    private static Path configFile;

    public static HealthBarConfig get() {
        return INSTANCE;
    }

    public static HealthBarConfig defaults() {
        return new HealthBarConfig();
    }

    /**
     * Reset every field to its built-in default, clear {@code disabledMobs}, and persist.
     */
    public static void resetAll() {
        // Copies into the existing instance rather than replacing it, so references already
        // obtained from get see the reset.
        INSTANCE.copyFrom(defaults());
        save();
    }

    /**
     * Copies every setting field; the override objects are copied into in place, and disabledMobs
     * is emptied rather than taken from other.
     */
    private void copyFrom(HealthBarConfig other) {
        this.enemyOnLook = other.enemyOnLook;
        this.friendlyOnLook = other.friendlyOnLook;
        this.enemyLookSeconds = other.enemyLookSeconds;
        this.friendlyLookSeconds = other.friendlyLookSeconds;
        this.enemyHitSeconds = other.enemyHitSeconds;
        this.friendlyHitSeconds = other.friendlyHitSeconds;
        this.showBosses = other.showBosses;
        this.opacity = other.opacity;
        this.hideVanillaBossBar = other.hideVanillaBossBar;

        this.position = other.position;
        this.size = other.size;
        this.heightOffset = other.heightOffset;
        this.distanceScaling = other.distanceScaling;
        this.distanceScalingAmount = other.distanceScalingAmount;

        this.ghast.copyFrom(other.ghast);
        this.happyGhast.copyFrom(other.happyGhast);
        this.elderGuardian.copyFrom(other.elderGuardian);

        this.disabledMobs.clear();
    }

    public int enemyLookTicks() {
        // At 20 ticks per second, the default of 20 seconds gives 400 ticks.
        return enemyLookSeconds * 20;
    }

    public int friendlyLookTicks() {
        return friendlyLookSeconds * 20;
    }

    public int enemyHitTicks() {
        return enemyHitSeconds * 20;
    }

    public int friendlyHitTicks() {
        return friendlyHitSeconds * 20;
    }

    /** Returns the special override for this entity type, or {@code null} if it has none. */
    public SpecialMobConfig specialFor(EntityType<?> type) {
        if (type == EntityTypes.GHAST) return ghast;
        // The happy ghast is matched by its registry ID string, while the other two use
        // EntityTypes constants.
        if ("minecraft:happy_ghast".equals(idOf(type))) return happyGhast;
        if (type == EntityTypes.ELDER_GUARDIAN) return elderGuardian;
        return null;
    }

    public boolean isMobEnabled(EntityType<?> type) {
        return !disabledMobs.contains(idOf(type));
    }

    public void setMobEnabled(EntityType<?> type, boolean enabled) {
        if (enabled) disabledMobs.remove(idOf(type));
        else disabledMobs.add(idOf(type));
    }

    /** Registry ID (e.g. {@code minecraft:zombie}) for the given entity type. */
    public static String idOf(EntityType<?> type) {
        // A type with no registry key maps to an empty string.
        Identifier key = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        return key == null ? "" : key.toString();
    }

    /**
     * Repairs a freshly parsed instance, since the JSON may carry nulls or out-of-range numbers.
     */
    private void clamp() {
        enemyLookSeconds = clampSeconds(enemyLookSeconds);
        friendlyLookSeconds = clampSeconds(friendlyLookSeconds);
        enemyHitSeconds = clampSeconds(enemyHitSeconds);
        friendlyHitSeconds = clampSeconds(friendlyHitSeconds);
        // Example: an opacity of 1.5 becomes 1.0, and -0.2 becomes 0.0.
        opacity = Math.max(0.0, Math.min(1.0, opacity));

        // FEET is allowed here but BELOW is not; a null or disallowed value falls back to ABOVE.
        if (position == null || !BarPosition.GLOBAL_VALUES.contains(position)) {
            position = BarPosition.ABOVE;
        }
        size = clampSize(size);
        heightOffset = clampHeightOffset(heightOffset);
        distanceScalingAmount = Math.max(0.0, Math.min(1.0, distanceScalingAmount));

        if (ghast == null) ghast = new SpecialMobConfig();
        if (happyGhast == null) happyGhast = new SpecialMobConfig();
        if (elderGuardian == null) elderGuardian = new SpecialMobConfig();
        ghast.clamp();
        happyGhast.clamp();
        elderGuardian.clamp();

        if (disabledMobs == null) disabledMobs = new HashSet<>();
    }

    /**
     * Example: 0 becomes 1, and 90 becomes 60.
     */
    private static int clampSeconds(int v) {
        return Math.max(MIN_DURATION_SECONDS, Math.min(MAX_DURATION_SECONDS, v));
    }

    public static double clampSize(double v) {
        return Math.max(MIN_SIZE, Math.min(MAX_SIZE, v));
    }

    public static double clampHeightOffset(double v) {
        return Math.max(MIN_HEIGHT_OFFSET, Math.min(MAX_HEIGHT_OFFSET, v));
    }

    public static void load(Path configDir) {
        configFile = configDir.resolve(FILE_NAME);
        try {
            if (Files.exists(configFile)) {
                String json = Files.readString(configFile);
                // Gson returns null for an empty file; in that case the current instance is kept
                // and then saved.
                HealthBarConfig loaded = GSON.fromJson(json, HealthBarConfig.class);
                if (loaded != null) {
                    loaded.clamp();
                    INSTANCE = loaded;
                }
                // Rewrites the file so it holds the clamped values, plus any fields the file
                // lacked.
                save();
            } else {
                save();
            }
        } catch (Exception e) {
            // On a read or parse failure, the previous instance stays in use and the file is not
            // rewritten.
            MobHealthBar.LOGGER.error("[MobHealthBar] Failed to load config, using defaults", e);
        }
    }

    public static void save() {
        if (configFile == null) return;
        try {
            // Creates the config directory first, so the write succeeds when the directory does
            // not exist yet.
            Files.createDirectories(configFile.getParent());
            Files.writeString(configFile, GSON.toJson(INSTANCE));
        } catch (Exception e) {
            MobHealthBar.LOGGER.error("[MobHealthBar] Failed to save config", e);
        }
    }
}
