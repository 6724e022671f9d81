// Stand-in for Minecraft's EntityTypes: the vanilla types the example host spawns, with their
// vanilla category, size and max health.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;

public final class EntityTypes {
    public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", ArmorStand::new, MobCategory.MISC, 0.5f, 1.975f);
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, MobCategory.MISC, 0.5f, 0.5f);
    /**
     * Max health is fixed by each factory here, where Minecraft reads it from each type's
     * attributes.
     */
    public static final EntityType<Mob> COW = register("cow", (t, l) -> new Mob(t, l, 10), MobCategory.CREATURE, 0.9f, 1.4f);
    public static final EntityType<Monster> CREEPER = register("creeper", (t, l) -> new Monster(t, l, 20), MobCategory.MONSTER, 0.6f, 1.7f);
    public static final EntityType<Monster> ELDER_GUARDIAN = register("elder_guardian", (t, l) -> new Monster(t, l, 80), MobCategory.MONSTER, 1.9975f, 1.9975f);
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", EnderDragon::new, MobCategory.MONSTER, 16.0f, 8.0f);
    public static final EntityType<Monster> GHAST = register("ghast", (t, l) -> new Monster(t, l, 10), MobCategory.MONSTER, 4.0f, 4.0f);
    public static final EntityType<Mob> HAPPY_GHAST = register("happy_ghast", (t, l) -> new Mob(t, l, 20), MobCategory.CREATURE, 4.0f, 4.0f);
    public static final EntityType<Mob> IRON_GOLEM = register("iron_golem", (t, l) -> new Mob(t, l, 100), MobCategory.MISC, 1.4f, 2.7f);
    public static final EntityType<Mob> MOOSHROOM = register("mooshroom", (t, l) -> new Mob(t, l, 10), MobCategory.CREATURE, 0.9f, 1.4f);
    public static final EntityType<Mob> PIG = register("pig", (t, l) -> new Mob(t, l, 10), MobCategory.CREATURE, 0.9f, 0.9f);
    public static final EntityType<Player> PLAYER = register("player", Player::new, MobCategory.MISC, 0.6f, 1.8f);
    public static final EntityType<Monster> SKELETON = register("skeleton", (t, l) -> new Monster(t, l, 20), MobCategory.MONSTER, 0.6f, 1.99f);
    public static final EntityType<Mob> VILLAGER = register("villager", (t, l) -> new Mob(t, l, 20), MobCategory.MISC, 0.6f, 1.95f);
    public static final EntityType<WitherBoss> WITHER = register("wither", WitherBoss::new, MobCategory.MONSTER, 0.9f, 3.5f);
    public static final EntityType<Monster> ZOMBIE = register("zombie", (t, l) -> new Monster(t, l, 20), MobCategory.MONSTER, 0.6f, 1.95f);

    private EntityTypes() {
    }

    /** Runs the field initializers above, which fill the registry. */
    public static void bootstrap() {
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityType.EntityFactory<T> factory,
            MobCategory category, float width, float height) {
        // Only the sixteen types declared above enter the registry, so lookups and iteration see
        // far fewer types than Minecraft registers.
        return BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace(id),
                new EntityType<>(factory, category, width, height));
    }
}
