package com.milelor.mobhealthbar.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keyed by entity id. Entries are immutable and are replaced whole, so a reader never sees a
 * half-updated entry.
 */
public final class HealthBarStore {
    /** latest submitted snapshot of an entity plus its captured model extent */
    public static final class Entry {
        private final HealthBarData data;
        private final String type;
        private final ModelExtents.Extent extent;

        public Entry(HealthBarData data, String type, ModelExtents.Extent extent) {
            this.data = data;
            this.type = type;
            this.extent = extent;
        }

        public HealthBarData data() {
            return data;
        }

        /** registry name of the entity, {@code null} if it could not be read */
        public String type() {
            return type;
        }

        /** measured model extent, {@code null} until known */
        public ModelExtents.Extent extent() {
            return extent;
        }

        Entry withExtent(ModelExtents.Extent newExtent) {
            return new Entry(data, type, newExtent);
        }
    }

    private static final Map<Integer, Entry> ENTRIES = new ConcurrentHashMap<>();

    private HealthBarStore() {
    }

    public static void put(int entityId, HealthBarData data, String type) {
        // Null data removes the entry, and its measured extent goes with it.
        if (data == null) {
            ENTRIES.remove(entityId);
            return;
        }

        // keep the extent already measured for this entity, if any
        Entry existing = ENTRIES.get(entityId);
        ENTRIES.put(entityId, new Entry(data, type,
                existing == null ? null : existing.extent()));
    }

    /** store the measured extent for an entity that already has an entry */
    public static void putExtent(int entityId, ModelExtents.Extent extent) {
        // An extent for an id with no entry is dropped, so put must run before putExtent for that
        // entity.
        Entry existing = ENTRIES.get(entityId);
        if (existing != null) {
            ENTRIES.put(entityId, existing.withExtent(extent));
        }
    }

    public static Entry get(int entityId) {
        return ENTRIES.get(entityId);
    }

    public static void clear() {
        ENTRIES.clear();
    }
}
