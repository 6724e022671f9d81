package com.milelor.mobhealthbar.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;

/**
 * List of "living" entity types: those whose resolved renderer is a {@link LivingEntityRenderer},
 * plus the Ender Dragon. Resolved against a throwaway render state (no world needed). Computed once
 * and cached; {@link #invalidate} drops the cache.
 */
public final class MobRegistry {

    /**
     * Null means not computed yet; it is filled lazily by livingTypes().
     */
    private static List<EntityType<?>> cached;

    private MobRegistry() {
    }

    /** Living mobs (+ the Ender Dragon), in alphabetical order, cached. */
    public static List<EntityType<?>> livingTypes() {
        if (cached != null) {
            return cached;
        }

        Minecraft mc = Minecraft.getInstance();
        // One probe is reused for every type and only its entityType is set, so other state keeps
        // constructor defaults.
        EntityRenderState probe = new EntityRenderState();
        List<EntityType<?>> types = new ArrayList<>();

        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            probe.entityType = type;
            EntityRenderer<?, ?> renderer;
            try {
                renderer = mc.getEntityRenderDispatcher().getRenderer(probe);
            } catch (Exception e) {
                continue; // renderer refused to resolve — can't be classified
            }
            // The Ender Dragon is included by type, whatever renderer class it has.
            if (renderer instanceof LivingEntityRenderer<?, ?, ?> || type == EntityTypes.ENDER_DRAGON) {
                types.add(type);
            }
        }

        // Alphabetical order by display name.
        types.sort(Comparator.comparing(t -> t.getDescription().getString()));
        // Immutable copy, so callers can't alter the shared cache.
        cached = List.copyOf(types);
        return cached;
    }

    /** Drop the cached list so it re-derives from the current registry on next {@link #livingTypes}. */
    public static void invalidate() {
        cached = null;
    }
}
