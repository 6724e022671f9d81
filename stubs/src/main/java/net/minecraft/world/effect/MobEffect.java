// Stand-in for Minecraft's MobEffect.
package net.minecraft.world.effect;

public final class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
