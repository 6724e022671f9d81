/*
 * Unit tests for the rules that decide which mobs get a bar: HealthBarRules for the look and hit
 * triggers under the shared config, HostilityClassifier, BossClassifier, and TargetResolver, which
 * maps an entity to the living entity it stands for. The entities are built on a ClientLevel as
 * fields, and the config is loaded from a fresh temporary folder and reset before each test, so a
 * flag set in one test does not carry into the next.
 */
package com.milelor.mobhealthbar.tracking;

import static org.junit.jupiter.api.Assertions.*;

import com.milelor.mobhealthbar.config.HealthBarConfig;

import java.nio.file.Path;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClassifiersTest {

    /** An armor stand that is both an Enemy and in the MONSTER category. */
    static class EnemyStand extends ArmorStand implements Enemy {
        EnemyStand(EntityType<EnemyStand> type, Level level) {
            super(type, level);
        }
    }

    /**
     * Fields are rebuilt for each test instance, so changes to one mob stay within a single test.
     */
    private final Level level = new ClientLevel();
    private final LivingEntity zombie = EntityTypes.ZOMBIE.create(level);
    private final LivingEntity cow = EntityTypes.COW.create(level);
    private final LivingEntity wither = EntityTypes.WITHER.create(level);
    private final EnderDragon dragon = EntityTypes.ENDER_DRAGON.create(level);
    private HealthBarConfig cfg;

    @BeforeEach
    void setUp(@TempDir Path dir) {
        // Load points the config at this test's folder before resetAll restores and saves defaults
        // there.
        HealthBarConfig.load(dir);
        HealthBarConfig.resetAll();
        cfg = HealthBarConfig.get();
    }

    @Test
    void bossesAreHiddenByShowBossesEvenWhenEnabled() {
        // With showBosses off, neither the wither nor the dragon shows, even on a hit, while the
        // zombie is unaffected.
        cfg.showBosses = false;
        assertFalse(HealthBarRules.canShow(wither));
        assertFalse(HealthBarRules.showOnHit(dragon));
        assertTrue(HealthBarRules.canShow(zombie));

        cfg.showBosses = true;
        assertTrue(HealthBarRules.canShow(wither));
        // Once the wither is disabled per mob, turning showBosses back on does not bring its bar
        // back.
        cfg.setMobEnabled(EntityTypes.WITHER, false);
        assertFalse(HealthBarRules.canShow(wither));
    }

    @Test
    void lookUsesHostilityFlagsWhileHitIgnoresThem() {
        // enemyOnLook off stops the zombie on look but not on hit, and the friendly cow still
        // shows on look.
        cfg.enemyOnLook = false;
        assertFalse(HealthBarRules.showOnLook(zombie));
        assertTrue(HealthBarRules.showOnHit(zombie));
        assertTrue(HealthBarRules.showOnLook(cow));

        cfg.enemyOnLook = true;
        cfg.friendlyOnLook = false;
        assertTrue(HealthBarRules.showOnLook(zombie));
        assertFalse(HealthBarRules.showOnLook(cow));
        assertTrue(HealthBarRules.showOnHit(cow));

        // A disabled mob shows on neither trigger.
        cfg.setMobEnabled(EntityTypes.ZOMBIE, false);
        assertFalse(HealthBarRules.showOnLook(zombie));
        assertFalse(HealthBarRules.showOnHit(zombie));
    }

    @Test
    void hostileByEnemyOrMonsterCategoryButNeverArmorStand() {
        // A Monster put in the CREATURE category still counts as hostile, and a plain Mob counts
        // through the MONSTER category alone.
        EntityType<Monster> friendlyCategoryEnemy =
                new EntityType<>((t, l) -> new Monster(t, l, 20), MobCategory.CREATURE, 1f, 1f);
        EntityType<Mob> monsterCategoryMob =
                new EntityType<>((t, l) -> new Mob(t, l, 20), MobCategory.MONSTER, 1f, 1f);
        EntityType<EnemyStand> hostileStand = new EntityType<>(EnemyStand::new, MobCategory.MONSTER, 1f, 1f);

        assertTrue(HostilityClassifier.isHostile(friendlyCategoryEnemy.create(level)));
        assertTrue(HostilityClassifier.isHostile(monsterCategoryMob.create(level)));
        assertFalse(HostilityClassifier.isHostile(cow));
        // The armor stand is not hostile although it is an Enemy and in the MONSTER category.
        assertFalse(HostilityClassifier.isHostile(hostileStand.create(level)));
    }

    @Test
    void bossesAreDragonAndWitherReachedThroughParts() {
        assertTrue(BossClassifier.isBoss(wither));
        // The elder guardian is not counted as a boss here.
        assertFalse(BossClassifier.isBoss(EntityTypes.ELDER_GUARDIAN.create(level)));

        // The dragon's first part resolves to the dragon itself, which then counts as a boss.
        LivingEntity resolved = TargetResolver.resolve(dragon.getSubEntities().get(0));
        assertSame(dragon, resolved);
        assertTrue(BossClassifier.isBoss(resolved));
        assertSame(zombie, TargetResolver.resolve(zombie));
        // An arrow is not a living entity, so the resolver returns null for it.
        assertNull(TargetResolver.resolve(EntityTypes.ARROW.create(level)));
    }
}
