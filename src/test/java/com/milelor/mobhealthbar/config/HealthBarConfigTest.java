/*
 * Checks HealthBarConfig loading and resetting against real files in a JUnit temporary folder: a
 * missing file is written with defaults, out-of-range, null and disallowed values are clamped and
 * written back, malformed JSON leaves both the shared instance and the file alone, and resetAll
 * restores defaults in place. The saved helper reads the file back as JSON so each test can
 * compare what is on disk with what is in memory. Every test works on the static shared instance,
 * which is why setUp reloads and resets it before each one.
 */
package com.milelor.mobhealthbar.config;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.entity.EntityTypes;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HealthBarConfigTest {

    @TempDir
    Path dir;
    Path file;

    @BeforeEach
    void setUp() {
        // Point the config at a throwaway folder and bring the shared instance back to defaults.
        HealthBarConfig.load(dir.resolve("setup"));
        HealthBarConfig.resetAll();
        file = dir.resolve("mobhealthbar.json");
    }

    private JsonObject saved() throws Exception {
        // Fails the test with an exception if the file is missing or does not hold a JSON object.
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void loadWithoutFileWritesDefaults() throws Exception {
        // No file exists in dir at this point, so the load has to create one.
        HealthBarConfig.load(dir);

        JsonObject json = saved();
        assertEquals(20, json.get("enemyLookSeconds").getAsInt());
        assertEquals(7, json.get("friendlyHitSeconds").getAsInt());
        assertEquals("ABOVE", json.get("position").getAsString());
        // The empty disabled list is still written out as an empty array rather than being left
        // out.
        assertEquals(0, json.getAsJsonArray("disabledMobs").size());
    }

    @Test
    void loadClampsOutOfRangeAndNullValuesAndWritesThemBack() throws Exception {
        Files.writeString(file, """
                {
                  "enemyLookSeconds": 0,
                  "friendlyLookSeconds": 99,
                  "enemyHitSeconds": 30,
                  "opacity": 1.5,
                  "position": "BELOW",
                  "size": 10.0,
                  "heightOffset": -3.0,
                  "distanceScalingAmount": -1.0,
                  "ghast": { "position": "FEET", "size": 0.1, "heightOffset": 5.0 },
                  "happyGhast": null,
                  "elderGuardian": { "position": "BELOW" },
                  "disabledMobs": null
                }
                """);
        // Worked clamps: enemyLookSeconds 0 becomes 1, friendlyLookSeconds 99 becomes 60, opacity
        // 1.5 becomes 1.0, size 10 becomes 4, heightOffset -3 becomes -2, a negative scaling
        // amount becomes 0, and the ghast's size 0.1 and offset 5 become 0.25 and 2.
        HealthBarConfig.load(dir);

        HealthBarConfig cfg = HealthBarConfig.get();
        assertEquals(1, cfg.enemyLookSeconds);
        assertEquals(60, cfg.friendlyLookSeconds);
        assertEquals(30, cfg.enemyHitSeconds);
        assertEquals(7, cfg.friendlyHitSeconds, "missing fields keep their defaults");
        assertEquals(1.0, cfg.opacity);
        // BELOW is for special mobs only, FEET for the global bar only.
        assertEquals(BarPosition.ABOVE, cfg.position);
        assertEquals(4.0, cfg.size);
        assertEquals(-2.0, cfg.heightOffset);
        assertEquals(0.0, cfg.distanceScalingAmount);
        assertEquals(BarPosition.ABOVE, cfg.ghast.position);
        assertEquals(0.25, cfg.ghast.size);
        assertEquals(2.0, cfg.ghast.heightOffset);
        // The null happyGhast entry is replaced by a default object, which is then written back
        // with size 1.0.
        assertEquals(BarPosition.ABOVE, cfg.happyGhast.position);
        // An object that gives only a position keeps that position, since BELOW is allowed for
        // special mobs.
        assertEquals(BarPosition.BELOW, cfg.elderGuardian.position);
        // A null disabledMobs is read as an empty list, so an ordinary mob such as the zombie
        // stays enabled.
        assertTrue(cfg.isMobEnabled(EntityTypes.ZOMBIE));

        JsonObject json = saved();
        assertEquals(1, json.get("enemyLookSeconds").getAsInt());
        assertEquals("ABOVE", json.get("position").getAsString());
        assertEquals(4.0, json.get("size").getAsDouble());
        assertEquals(1.0, json.getAsJsonObject("happyGhast").get("size").getAsDouble());
        assertEquals(0, json.getAsJsonArray("disabledMobs").size());
    }

    @Test
    void loadKeepsDefaultsAndFileWhenJsonIsMalformed() throws Exception {
        // Captured after setUp's reset, so it is the default-filled shared instance.
        HealthBarConfig before = HealthBarConfig.get();
        String broken = "{ enemyLookSeconds: 5, ";
        Files.writeString(file, broken);

        HealthBarConfig.load(dir);

        // The failed parse does not swap in a new instance; the one held before is still current.
        assertSame(before, HealthBarConfig.get());
        assertEquals(20, HealthBarConfig.get().enemyLookSeconds);
        // The broken text is left as it was rather than being replaced with defaults.
        assertEquals(broken, Files.readString(file));
    }

    @Test
    void resetAllKeepsInstanceAndEnablesEveryMob() throws Exception {
        HealthBarConfig.load(dir);
        HealthBarConfig cfg = HealthBarConfig.get();
        cfg.enemyLookSeconds = 45;
        cfg.size = 3.0;
        cfg.ghast.position = BarPosition.BELOW;
        // Disabling a mob adds an entry to disabledMobs, which the reset must empty.
        cfg.setMobEnabled(EntityTypes.ZOMBIE, false);

        HealthBarConfig.resetAll();

        // resetAll changes fields on the same object, so references taken before the reset see the
        // default values.
        assertSame(cfg, HealthBarConfig.get());
        assertEquals(20, cfg.enemyLookSeconds);
        assertEquals(1.0, cfg.size);
        assertEquals(BarPosition.ABOVE, cfg.ghast.position);
        assertTrue(cfg.disabledMobs.isEmpty());
        // These read the file, showing that resetAll also writes the defaults to disk.
        assertEquals(0, saved().getAsJsonArray("disabledMobs").size());
        assertEquals(20, saved().get("enemyLookSeconds").getAsInt());
    }
}
