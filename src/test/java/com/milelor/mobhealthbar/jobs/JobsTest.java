/*
 * End-to-end checks that start the example host once or twice per test under a chosen loader name
 * and assert on its printed lines: startup wiring for each of the four loaders, config clamping
 * and fallback, look and hit triggers, fading, bar contents and placement, the boss bar toggle,
 * shadow passes, and the config screens. Each test gets a fresh temporary folder as its config
 * directory, so a file written by one run is seen only by later runs in the same test. In these
 * scripts the first spawned mob is printed as #2, and later spawns count up from there.
 */
package com.milelor.mobhealthbar.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs of the plan, each driven through the example host by typed commands. */
class JobsTest {
    /**
     * The line a full-health zombie gets in a normal frame under default settings.
     */
    private static final String ZOMBIE_BAR = "zombie #2: bar, 20 quads: container 10, full 10; alpha 1.00";

    @TempDir
    Path dir;

    /** Start, then the loader's own wiring: tick event (look), attack event, key mapping, layers, mod list. */
    private void startsAndWires(String loader, String entrypoint, int layered) throws Exception {
        // The zombie is looked at for one tick, then the cow is attacked and seven ticks pass,
        // enough for both bars to be shown when the frame is drawn; "mods" then opens the config
        // screen through the mod list.
        String out = Host.run(loader, dir, "spawn zombie", "spawn cow", "look 2", "tick", "look none",
                "attack 3", "tick 7", "frame", "mods");
        assertTrue(out.contains("Mob Health Bar initialized"), out);
        assertTrue(out.contains("[" + loader + "] created " + entrypoint), out);
        assertTrue(out.contains("[" + loader + "] key mappings: key.mobhealthbar.open_config"), out);
        // The measure layer is attached to 17 renderers on three loaders and to 15 on NeoForge.
        assertTrue(out.contains("render layers: HealthBarMeasureLayer on " + layered + " renderers"), out);
        assertTrue(Files.exists(dir.resolve("mobhealthbar.json")));
        assertTrue(out.contains(ZOMBIE_BAR), out);
        assertTrue(out.contains("cow #3: bar, 10 quads"), out);
        assertTrue(out.contains("screen: Mob Health Bar"), out);
    }

    @Test
    void job1StartsOnFabric() throws Exception {
        startsAndWires("fabric", "client com.milelor.mobhealthbar.fabric.MobHealthBarFabricClient", 17);
    }

    @Test
    void job2StartsOnQuilt() throws Exception {
        startsAndWires("quilt", "client com.milelor.mobhealthbar.quilt.MobHealthBarQuiltClient", 17);
    }

    @Test
    void job3StartsOnForge() throws Exception {
        startsAndWires("forge", "mod com.milelor.mobhealthbar.forge.MobHealthBarForge", 17);
    }

    @Test
    void job4StartsOnNeoForge() throws Exception {
        startsAndWires("neoforge", "mod com.milelor.mobhealthbar.neoforge.MobHealthBarNeoForge", 15);
    }

    @Test
    void job5ConfigFileIsClampedAndWrittenBackAndAnUnreadableOneLeavesDefaults() throws Exception {
        // 500 seconds is clamped to 60, BELOW is replaced by ABOVE for the global bar, and the
        // null ghast entry is written back as a full object; the 0.5 opacity shows up as the bar's
        // alpha.
        Host.config(dir, "{\"enemyLookSeconds\": 500, \"opacity\": 0.5, \"position\": \"BELOW\", \"ghast\": null}");
        String out = Host.run("fabric", dir, "spawn zombie", "look 2", "tick 8", "frame");
        String written = Files.readString(dir.resolve("mobhealthbar.json"));
        assertTrue(written.contains("\"enemyLookSeconds\": 60") && written.contains("\"position\": \"ABOVE\"")
                && written.contains("\"ghast\": {"), written);
        assertTrue(out.contains("alpha 0.50"), out);

        // Truncated JSON: the host reports the failure, draws with default opacity, and leaves the
        // file exactly as written.
        Host.config(dir, "{\"opacity\": 0.5,");
        out = Host.run("fabric", dir, "spawn zombie", "look 2", "tick 8", "frame");
        assertTrue(out.contains("Failed to load config, using defaults"), out);
        assertTrue(out.contains("alpha 1.00"), out);
        assertEquals("{\"opacity\": 0.5,", Files.readString(dir.resolve("mobhealthbar.json")));
    }

    @Test
    void job6LookTriggerFollowsTheFlagsAndADragonPartCountsAsTheDragon() throws Exception {
        // With friendlyOnLook off, looking at the cow gives it no bar, while looking at the
        // dragon's part #5 gives the dragon itself, #4, a bar.
        Host.config(dir, "{\"friendlyOnLook\": false}");
        String out = Host.run("fabric", dir, "spawn zombie", "spawn cow", "spawn ender_dragon",
                "look 2", "tick", "look 3", "tick", "look 4", "tick", "look none", "tick 8", "frame");
        assertTrue(out.contains("looking at ender_dragon #5 (part head)"), out);
        assertTrue(out.contains("zombie #2: bar"), out);
        assertTrue(out.contains("cow #3: no bar"), out);
        assertTrue(out.contains("ender_dragon #4: bar"), out);
    }

    @Test
    void job7HitTriggerTracksForTheHitTimeAndOnlyTheLocalPlayersAttackCountsOnNeoForge() throws Exception {
        // A one-second hit time; zombie #2 is hurt with "hurt" and gets no bar, while #3, hit
        // through the player's attack command, does.
        Host.config(dir, "{\"enemyHitSeconds\": 1}");
        String out = Host.run("neoforge", dir, "spawn zombie", "spawn zombie", "hurt 2 1", "attack 3",
                "tick 7", "frame", "tick 35", "frame");
        assertTrue(out.contains("zombie #2: no bar"), out);
        assertTrue(out.contains("zombie #3: bar, 20 quads"), out);
        // Only output after the last "ticked 35" is searched, so the bar seen in the earlier frame
        // does not count against this check.
        assertFalse(out.substring(out.lastIndexOf("ticked 35")).contains("zombie #3: bar"), out);
    }

    @Test
    void job8BossesAndSwitchedOffMobsGetNoBar() throws Exception {
        // showBosses off hides the wither, the disabled list hides the zombie, and the skeleton is
        // unaffected by either.
        Host.config(dir, "{\"showBosses\": false, \"disabledMobs\": [\"minecraft:zombie\"]}");
        String out = Host.run("forge", dir, "spawn zombie", "spawn wither", "spawn skeleton",
                "attack 2", "attack 3", "attack 4", "tick 8", "frame");
        assertTrue(out.contains("zombie #2: no bar"), out);
        assertTrue(out.contains("wither #3: no bar"), out);
        assertTrue(out.contains("skeleton #4: bar"), out);
    }

    @Test
    void job9BarFadesInHoldsFadesOutIsRemovedAndARefreshReversesTheFade() throws Exception {
        // A one-second look time, so the hold ends after about 20 ticks and the fade-out falls
        // within the script.
        Host.config(dir, "{\"enemyLookSeconds\": 1}");
        String out = Host.run("fabric", dir, "spawn zombie", "look 2", "tick", "look none", "frame",
                "tick 3", "frame", "tick 3", "frame", "tick 20", "frame", "tick 8", "frame",
                "look 2", "tick", "look none", "frame", "tick 60", "frame");
        // Only the zombie's frame lines are kept, seven in all, one per frame command.
        List<String> frames = out.lines().filter(line -> line.startsWith("zombie #2:")).toList();
        assertEquals(7, frames.size(), out);
        // In order: no bar before the fade-in shows, half faded in after 3 ticks, full after 3
        // more, still full 20 ticks later, 0.45 while fading out, 0.26 after looking again, and
        // gone after 60 more ticks.
        String[] alphas = {null, "0.50", "1.00", "1.00", "0.45", "0.26", null};
        for (int i = 0; i < alphas.length; i++) {
            assertTrue(frames.get(i).contains(alphas[i] == null ? "no bar" : "alpha " + alphas[i]), i + ": " + frames.get(i));
        }
    }

    @Test
    void job10HeartsAbsorptionCompressionEffectsBlinkShakeOpacityAndTheBossBar() throws Exception {
        Host.config(dir, "{\"opacity\": 0.8}");
        // Opacity 0.8 caps every bar's alpha; the script gives one zombie 15 health, one 200, a
        // poisoned zombie, an iron golem with absorption and wither, a skeleton, and a dragon at
        // 150 health, each looked at for one tick.
        String out = Host.run("quilt", dir, "spawn zombie 15", "spawn zombie 200 200", "effect 3 poison",
                "spawn iron_golem", "absorb 4 8", "effect 4 wither", "spawn skeleton", "spawn ender_dragon 150",
                "look 2", "tick", "look 3", "tick", "look 4", "tick", "look 5", "tick", "look 6", "tick",
                "look none", "tick 8", "frame", "attack 5 4", "tick", "frame");
        // At two health per heart, 15 health is 7.5 hearts: 10 containers and 8 full quads, one of
        // them cut.
        assertTrue(out.contains("zombie #2: bar, 18 quads: container 10, full 8 (1 cut); alpha 0.80"), out);
        assertTrue(out.contains("zombie #3: bar, 200 quads: container 100, poisoned_full 100; alpha 0.80; x -1.01..1.01 y 2.11..2.73"), out);
        // The iron golem shows 54 containers for 50 withered hearts plus 4 absorbing ones.
        assertTrue(out.contains("iron_golem #4: bar, 108 quads: container 54, withered_full 50, absorbing_full 4"), out);
        assertTrue(out.contains("ender_dragon #6: bar, 18 quads: container 10, full 8 (1 cut)"), out);
        assertTrue(out.contains("skeleton #5: bar, 20 quads: container 10, full 10; alpha 0.80; x -1.01..1.01 y 2.17..2.39"), out);
        // Only output after the final attack is checked, so the skeleton's earlier steady line
        // does not satisfy it.
        String hit = out.substring(out.lastIndexOf("attacked"));
        // The attack turns the containers and two of the full hearts into blinking quads, leaving
        // 8 plain full hearts.
        assertTrue(hit.contains("skeleton #5: bar, 20 quads: container_blinking 10, full 8, full_blinking 2"), hit);
        // The bar's vertical range differs from the unhit frame's, as the shake moves it.
        assertFalse(hit.contains("y 2.17..2.39"), hit);
    }

    @Test
    void job11PlacementFollowsPositionSizeOffsetDistanceOverridesAndMeasuredTops() throws Exception {
        // FEET placement with size 2, offset 0.5 and no distance scaling; the ghast and happy
        // ghast override this with their own position, size 1 and offset 0.
        Host.config(dir, "{\"position\": \"FEET\", \"size\": 2.0, \"heightOffset\": 0.5, \"distanceScaling\": false,"
                + " \"ghast\": {\"position\": \"BELOW\", \"size\": 1.0, \"heightOffset\": 0.0},"
                + " \"happyGhast\": {\"position\": \"MIDDLE\", \"size\": 1.0, \"heightOffset\": 0.0}}");
        String out = Host.run("fabric", dir, "spawn zombie 20 20 20", "spawn ghast", "spawn happy_ghast",
                "attack 2 0", "attack 3 0", "attack 4 0", "tick 8", "frame");
        // At size 2 the zombie's bar spans x ±2.03, double the ±1.01 a ten-container bar takes at
        // size 1.
        assertTrue(out.contains("zombie #2: bar, 20 quads: container 10, full 10; alpha 1.00; x -2.03..2.03 y 0.55..1.00"), out);
        assertTrue(out.contains("ghast #3: bar, 10 quads: container 5, full 5; alpha 1.00; x -0.51..0.51 y -0.62..-0.40"), out);
        // Middle: the measured middle, and in front of the measured (corner) radius, not the box's half width.
        assertTrue(out.contains("happy_ghast #4: bar, 20 quads: container 10, full 10; alpha 1.00; x -1.01..1.01 y 2.03..2.25 z -2.99..-2.98"), out);

        Files.delete(dir.resolve("mobhealthbar.json"));
        // Deleting the file brings back default settings, including distance scaling; the cow's
        // bar comes out twice as wide as a mooshroom's, and the baby mooshroom #4 sits lower than
        // the adult #3.
        out = Host.run("fabric", dir, "spawn cow 10 10 24", "spawn mooshroom", "spawn mooshroom", "baby 4",
                "spawn ender_dragon", "attack 2 0", "attack 3 0", "attack 4 0", "attack 5 0", "tick 8", "frame");
        assertTrue(out.contains("cow #2: bar, 10 quads: container 5, full 5; alpha 1.00; x -1.03..1.03 y 1.60..2.05"), out);
        assertTrue(out.contains("mooshroom #3: bar, 10 quads: container 5, full 5; alpha 1.00; x -0.51..0.51 y 2.08..2.30"), out);
        assertTrue(out.contains("mooshroom #4: bar, 10 quads: container 5, full 5; alpha 1.00; x -0.51..0.51 y 0.88..1.10"), out);
        assertTrue(out.contains("ender_dragon #5: bar, 20 quads: container 10, full 10; alpha 1.00; x -1.01..1.01 y 3.81..4.03"), out);
    }

    @Test
    void job12HidesTheVanillaBossBar() throws Exception {
        // The first frame shows the vanilla boss bar for the dragon; the second, after the Hide
        // Boss Bar toggle is clicked on the config screen, shows it is not drawn.
        String out = Host.run("forge", dir, "spawn ender_dragon", "frame",
                "key key.mobhealthbar.open_config", "click Hide Boss Bar", "frame");
        assertTrue(out.contains("vanilla boss bar: boss_bar/minecraft:ender_dragon"), out);
        assertTrue(out.substring(out.indexOf("Hide Boss Bar: OFF")).contains("vanilla boss bar: not drawn"), out);
    }

    @Test
    void job13NoBarInAShaderShadowPass() throws Exception {
        // The shadow frame comes first, so the first "no bar" line after "ticked 8" belongs to it,
        // while the normal frame after it draws the full bar.
        String out = Host.run("neoforge", dir, "spawn zombie", "look 2", "tick 8", "frame shadow", "frame");
        int shadow = out.indexOf("ticked 8");
        assertTrue(out.indexOf("zombie #2: no bar", shadow) > shadow, out);
        assertTrue(out.contains(ZOMBIE_BAR), out);
    }

    @Test
    void job14OpenConfigKeyOpensTheScreen() throws Exception {
        // "screen" before the key press prints none, showing the screen was opened by the key.
        String out = Host.run("quilt", dir, "screen", "key key.mobhealthbar.open_config");
        assertTrue(out.contains("screen: none"), out);
        assertTrue(out.contains("pressed key.mobhealthbar.open_config; screen: Mob Health Bar"), out);
    }

    @Test
    void job15ModListConfigButtonOpensTheScreenOverTheList() throws Exception {
        String out = Host.run("forge", dir, "mods", "esc");
        // Escape from the config screen goes back to the mod list it was opened from, printed on
        // the very next line.
        assertTrue(out.contains("screen: Mob Health Bar\nscreen: Mods"), out);
    }

    @Test
    void job16MainScreenEditsResetsAndSaves() throws Exception {
        // Edits are made, Reset All is refused with No, and Done saves; the screen is then
        // reopened and Reset All is confirmed with Yes.
        String out = Host.run("fabric", dir, "key key.mobhealthbar.open_config", "click Enemies on Look",
                "slide Enemy Look Time 30", "slide Friendly Hit Time 9", "click Reset", "slide Opacity 0.5",
                "click Show Bosses", "click Hide Boss Bar", "click Reset All", "click No", "click Done", "config",
                "key key.mobhealthbar.open_config", "click Reset All", "click Yes", "screen");
        // The part between Done and the second key press holds the config printed after saving.
        String saved = out.substring(out.indexOf("clicked [Done]"), out.lastIndexOf("pressed"));
        for (String field : new String[] {"\"enemyOnLook\": false", "\"enemyLookSeconds\": 20", "\"friendlyHitSeconds\": 9",
                "\"opacity\": 0.5", "\"showBosses\": false", "\"hideVanillaBossBar\": true"}) {
            assertTrue(saved.contains(field), field + " in " + saved);
        }
        // Confirming Reset All returns to the main config screen, whose Enemies on Look toggle is
        // back on, and the file again holds the default friendly hit time of 7.
        assertTrue(out.contains("clicked [Yes]; screen: Mob Health Bar"), out);
        assertTrue(out.substring(out.lastIndexOf("screen: Mob Health Bar")).contains("[Enemies on Look: ON]"), out);
        assertTrue(Files.readString(dir.resolve("mobhealthbar.json")).contains("\"friendlyHitSeconds\": 7"));
    }

    @Test
    void job17PositioningScreen() throws Exception {
        // One Position click gives MIDDLE, Size 200 saves 2.0, Height Offset step 5 saves 0.25,
        // and a Scaling Amount of 20 saves 0.2.
        String out = Host.run("neoforge", dir, "mods", "click Positioning", "click Position", "slide Size 200",
                "slide Height Offset 5", "click Distance Scaling", "slide Scaling Amount 20", "click Done", "config",
                "click Positioning", "click Reset Page", "esc", "config");
        String saved = out.substring(out.indexOf("clicked [Done]"), out.indexOf("clicked [Reset Page]"));
        for (String field : new String[] {"\"position\": \"MIDDLE\"", "\"size\": 2.0", "\"heightOffset\": 0.25",
                "\"distanceScaling\": false", "\"distanceScalingAmount\": 0.2"}) {
            assertTrue(saved.contains(field), field + " in " + saved);
        }
        // Reset Page puts size back to 1.0 in the config printed after Escape.
        assertTrue(out.substring(out.indexOf("clicked [Reset Page]")).contains("\"size\": 1.0"), out);
    }

    @Test
    void job18SpecialMobsScreen() throws Exception {
        // Two Position clicks land the ghast on BELOW, Size 50 saves 0.5, and Height Offset step
        // -4 saves -0.2.
        String out = Host.run("quilt", dir, "mods", "click Special Mobs", "click Position", "click Position",
                "slide Size 50", "slide Height Offset -4", "click Done", "config");
        String ghast = out.substring(out.indexOf("\"ghast\""));
        assertTrue(ghast.startsWith("\"ghast\": {\n    \"position\": \"BELOW\",\n    \"size\": 0.5,\n    \"heightOffset\": -0.2"), ghast);
    }

    @Test
    void job19MobListSearchesSwitchesAndEnablesAll() throws Exception {
        // Typing "zom" leaves only the Zombie row; "xyz" matches nothing; a namespaced search
        // "minecraft:co" finds the Cow, whose click disables it; Enable All clears the list again.
        String out = Host.run("fabric", dir, "mods", "click Mob List", "type zom", "screen", "type xyz", "screen",
                "type minecraft:co", "click Cow", "esc", "config", "click Mob List", "click Enable All", "esc", "config");
        assertTrue(out.contains("  [zom]\n  [Zombie: ON]\n  [Enable All]"), out);
        assertTrue(out.contains("-- No mobs match --"), out);
        assertTrue(out.contains("\"disabledMobs\": [\n    \"minecraft:cow\"\n  ]"), out);
        assertTrue(out.contains("\"disabledMobs\": []"), out);
    }

    @Test
    void wrongCommandsPrintAnErrorAndTheSessionGoesOn() throws Exception {
        // Each bad command prints an error and the session goes on; the last Escape, with no
        // screen left open, ends the output with an error.
        String out = Host.run("fabric", dir, "fly", "look 99", "spawn dragon", "click Done", "key key.unknown",
                "key key.mobhealthbar.open_config", "click Nothing", "slide Done 3", "esc", "esc");
        assertTrue(out.contains("error: unknown command fly"), out);
        assertTrue(out.contains("error: no entity #99"), out);
        assertTrue(out.contains("error: no entity type dragon"), out);
        assertTrue(out.contains("error: no screen is open"), out);
        assertTrue(out.contains("error: no key mapping key.unknown"), out);
        assertTrue(out.contains("error: no widget \"Nothing\" on this screen"), out);
        assertTrue(out.contains("error: no widget \"Done\" on this screen"), out);
        assertTrue(out.trim().endsWith("error: no screen is open"), out);
    }

    @Test
    void anUnknownLoaderPrintsTheUsage() throws Exception {
        // An unknown loader name makes the launcher print its usage instead of starting.
        assertTrue(Host.run("bukkit", dir).contains("usage: Launcher fabric|quilt|forge|neoforge [CONFIG_DIR]"));
    }
}
