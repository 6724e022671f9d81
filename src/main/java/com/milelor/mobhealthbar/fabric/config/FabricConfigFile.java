/*
 * Persists HealthBarConfig as pretty-printed JSON in the loader's config directory. load reads the
 * file into the Data mirror and copies it onto the static config, or writes the current values out
 * when no file exists. save copies the config into a fresh Data through snapshot and writes it.
 * Anchors are stored as enum names and the mob sets as lists, and both paths end in
 * HealthBarConfig.invalidate().
 */
package com.milelor.mobhealthbar.fabric.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.milelor.mobhealthbar.MobHealthBar;
import com.milelor.mobhealthbar.config.BarAnchor;
import com.milelor.mobhealthbar.config.HealthBarConfig;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricConfigFile {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("mobhealthbar.json");

    /**
     * Gson builds this through its no-argument constructor, so keys absent from the file keep
     * these initial values. The four Specific fields stay null when absent.
     */
    private static final class Data {
        boolean enabled = true;
        String globalAnchor = BarAnchor.ABOVE.name();
        float globalScale = 1.0f;
        float globalHeightOffset = 0.5f;
        boolean hideVanillaBossBar = false;
        boolean bossPercentBar = true;
        List<String> percentBarMobs;
        List<String> disabledMobs = new ArrayList<>();
        Specific ghast;
        Specific happyGhast;
        Specific elderGuardian;
        Specific enderDragon;
    }

    /**
     * The anchor is kept as a string; anchor() maps an unknown name to a fallback instead of
     * failing the parse.
     */
    private static final class Specific {
        String anchor;
        float scale;
        float heightOffset;
    }

    public static void load() {
        // With no file yet, the current in-memory values are written out, so the file exists from
        // then on.
        if (!Files.exists(PATH)) {
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(PATH)) {
            Data data = GSON.fromJson(reader, Data.class);
            // fromJson returns null for an empty file, which leaves the config untouched.
            // Malformed JSON surfaces as a RuntimeException and, like a read error, is only
            // logged.
            if (data != null) apply(data);
        } catch (IOException | RuntimeException e) {
            MobHealthBar.LOGGER.error("[MobHealthBar] Could not read {}; using defaults", PATH, e);
        }
    }

    public static void save() {
        try {
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                GSON.toJson(snapshot(), writer);
            }
        } catch (IOException e) {
            MobHealthBar.LOGGER.error("[MobHealthBar] Could not write {}", PATH, e);
        }
        // This call sits after the try block, so the config is invalidated even when writing
        // failed.
        HealthBarConfig.invalidate();
    }

    private static void apply(Data data) {
        HealthBarConfig.enabled = data.enabled;
        HealthBarConfig.globalAnchor = anchor(data.globalAnchor, BarAnchor.ABOVE);
        HealthBarConfig.globalScale = data.globalScale;
        HealthBarConfig.globalHeightOffset = data.globalHeightOffset;
        HealthBarConfig.hideVanillaBossBar = data.hideVanillaBossBar;
        HealthBarConfig.bossPercentBar = data.bossPercentBar;
        // An empty saved list clears its set. A file without percentBarMobs keeps the current set,
        // while one without disabledMobs clears the disabled set.
        if (data.disabledMobs != null) HealthBarConfig.disabledMobs = new LinkedHashSet<>(data.disabledMobs);
        if (data.percentBarMobs != null) HealthBarConfig.percentBarMobs = new LinkedHashSet<>(data.percentBarMobs);

        applySpecific(data.ghast, HealthBarConfig.ghast);
        applySpecific(data.happyGhast, HealthBarConfig.happyGhast);
        applySpecific(data.elderGuardian, HealthBarConfig.elderGuardian);
        applySpecific(data.enderDragon, HealthBarConfig.enderDragon);
        HealthBarConfig.invalidate();
    }

    private static void applySpecific(Specific source, HealthBarConfig.Specific target) {
        // A missing section leaves the target as it is, and an unreadable anchor keeps the
        // target's current anchor.
        if (source == null) return;
        target.anchor = anchor(source.anchor, target.anchor);
        target.scale = source.scale;
        target.heightOffset = source.heightOffset;
    }

    private static Data snapshot() {
        Data data = new Data();
        data.enabled = HealthBarConfig.enabled;
        data.globalAnchor = HealthBarConfig.globalAnchor.name();
        data.globalScale = HealthBarConfig.globalScale;
        data.globalHeightOffset = HealthBarConfig.globalHeightOffset;
        data.hideVanillaBossBar = HealthBarConfig.hideVanillaBossBar;
        data.bossPercentBar = HealthBarConfig.bossPercentBar;
        // Each set is copied to a list in iteration order, so the file keeps the order that load
        // rebuilds.
        data.percentBarMobs = new ArrayList<>(HealthBarConfig.percentBarMobs);
        data.disabledMobs = new ArrayList<>(HealthBarConfig.disabledMobs);
        data.ghast = snapshotSpecific(HealthBarConfig.ghast);
        data.happyGhast = snapshotSpecific(HealthBarConfig.happyGhast);
        data.elderGuardian = snapshotSpecific(HealthBarConfig.elderGuardian);
        data.enderDragon = snapshotSpecific(HealthBarConfig.enderDragon);
        return data;
    }

    private static Specific snapshotSpecific(HealthBarConfig.Specific source) {
        Specific out = new Specific();
        out.anchor = source.anchor.name();
        out.scale = source.scale;
        out.heightOffset = source.heightOffset;
        return out;
    }

    /**
     * Matching ignores case, so "foot" becomes FOOT. Locale.ROOT keeps the uppercasing independent
     * of the user's locale. Null or an unknown name such as "left" returns the fallback.
     */
    private static BarAnchor anchor(String name, BarAnchor fallback) {
        if (name == null) return fallback;
        try {
            return BarAnchor.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private FabricConfigFile() {}
}
