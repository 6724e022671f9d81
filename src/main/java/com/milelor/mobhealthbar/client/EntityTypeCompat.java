package com.milelor.mobhealthbar.client;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.util.ResourceLocation;

/**
 * Resolves entity type names through the vanilla registry ({@link EntityList})
 * and compares them as plain text, without referencing concrete entity classes.
 */
public final class EntityTypeCompat {
    private EntityTypeCompat() {
    }

    /** Registry name of the entity's type (e.g. {@code minecraft:pig}), or {@code null}. */
    public static String typeOf(Entity entity) {
        if (entity == null) {
            return null;
        }

        ResourceLocation id;
        try {
            id = EntityList.func_191301_a(entity);
        } catch (Exception e) {
            return null;
        }

        return id != null ? id.toString() : null;
    }

    /**
     * Whether the entity type matches.
     *
     * @param name      value previously obtained from {@link #typeOf(Entity)} (may be {@code null})
     * @param plainId   unprefixed registry path, e.g. {@code "pig"} for {@code minecraft:pig}
     */
    public static boolean isType(String name, String plainId) {
        if (name == null) {
            return false;
        }

        // Drops the namespace and all underscores, so "minecraft:zombie_pigman" compares equal to
        // "zombiepigman" or "ZombiePigman". A name with no colon is kept whole, because indexOf
        // returns -1.
        String id = name.substring(name.indexOf(":") + 1).replace("_", "");
        // plainId must not be null; it is dereferenced here.
        if (id.equalsIgnoreCase(plainId.replace("_", ""))) {
            return true;
        }

        String legacy = legacyName(plainId);
        return legacy != null && id.equalsIgnoreCase(legacy);
    }

    /** Alternate camel-case name for ids that have one, otherwise {@code null}. */
    private static String legacyName(String plainId) {
        if ("mooshroom".equals(plainId)) {
            return "MushroomCow";
        }

        return null;
    }
}
