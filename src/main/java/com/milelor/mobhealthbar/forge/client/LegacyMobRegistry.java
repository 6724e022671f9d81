package com.milelor.mobhealthbar.forge.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;

/**
 * Enumerates living entities registered in {@link EntityList} for the mob list
 * screens.
 *
 * <p>The result is built once and shared by every caller instead of
 * re-walking the registry on each rebuild.</p>
 */
public final class LegacyMobRegistry {
    /**
     * Filled on first use and never refreshed. Display names keep the language that was active at
     * that moment.
     */
    private static List<Mob> cached;

    private LegacyMobRegistry() {
    }

    public static final class Mob {
        private final String id;

        private final String displayName;

        Mob(String id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }

        /** registry id, e.g. {@code minecraft:cow} */
        public String id() {
            return id;
        }

        public String displayName() {
            return displayName;
        }
    }

    /** sorted by display name; the returned list is shared and unmodifiable */
    public static List<Mob> mobs() {
        if (cached != null) {
            return cached;
        }

        List<Mob> found = new ArrayList<Mob>();
        for (ResourceLocation id : EntityList.func_180124_b()) {
            Class<? extends Entity> type;
            try {
                // A type whose class lookup throws is left out of the list.
                type = EntityList.getClass(id);
            } catch (Exception e) {
                continue;
            }

            // Only living entity types are listed.
            if (type != null && EntityLivingBase.class.isAssignableFrom(type)) {
                found.add(new Mob(id.toString(), displayNameOf(id)));
            }
        }

        // Sorted by display name, ignoring case.
        Collections.sort(found, BY_NAME);
        cached = Collections.unmodifiableList(found);
        return cached;
    }

    private static String displayNameOf(ResourceLocation id) {
        String translation = EntityList.func_191302_a(id);
        if (translation == null) {
            // A type with no translation name shows its raw id.
            return id.toString();
        }
        return I18n.func_135052_a("entity." + translation + ".name");
    }

    private static final Comparator<Mob> BY_NAME = new Comparator<Mob>() {
        @Override
        public int compare(Mob a, Mob b) {
            return a.displayName().compareToIgnoreCase(b.displayName());
        }
    };
}
