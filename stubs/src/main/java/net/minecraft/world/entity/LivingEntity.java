// Stand-in for Minecraft's LivingEntity: health, max health, absorption, effects and damage.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Set<MobEffect> effects = new HashSet<>();
    private float maxHealth;
    private float health;
    private float absorption;
    private boolean baby;

    public LivingEntity(EntityType<?> type, Level level, float maxHealth) {
        super(type, level);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0f, Math.min(health, maxHealth));
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
        setHealth(health);
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    public void setAbsorptionAmount(float absorption) {
        this.absorption = Math.max(0f, absorption);
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.contains(effect);
    }

    public void addEffect(MobEffect effect) {
        effects.add(effect);
    }

    public boolean isBaby() {
        return baby;
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }

    @Override
    public float getBbWidth() {
        return super.getBbWidth() * (baby ? 0.5f : 1f);
    }

    @Override
    public float getBbHeight() {
        return super.getBbHeight() * (baby ? 0.5f : 1f);
    }

    /** Absorption takes the damage first, then health; a dead entity takes none. */
    public boolean hurt(DamageSource source, float amount) {
        // Unlike Minecraft, this stub applies no armor, enchantment or effect reduction and no
        // invulnerability time after a hit, so every hit on a living entity lands in full and
        // returns true.
        if (health <= 0f) return false;
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        setHealth(health - (amount - absorbed));
        return true;
    }
}
