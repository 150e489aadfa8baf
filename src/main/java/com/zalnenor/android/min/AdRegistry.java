package com.zalnenor.android.min;

import java.util.HashMap;
import java.util.Map;

/**
 * The loaded ads by request id, so that the events of an ad find its metadata and consent.
 */
public final class AdRegistry {
    private static final AdRegistry INSTANCE = new AdRegistry();

    public final Map<String, AdEntry> entries = new HashMap<>();

    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    public final synchronized AdEntry register(String id, AdMetadata metadata, ConsentData consent) {
        final AdEntry entry = new AdEntry(this, id, metadata, consent);
        // Registering an id again replaces its entry; the old entry's release then leaves the new
        // one in place.
        entries.put(id, entry);
        return entry;
    }

    /**
     * The entry of the id, or null.
     */
    public final synchronized AdEntry lookup(String id) {
        // A null id answers null without consulting the map.
        return id == null ? null : entries.get(id);
    }

    final synchronized void remove(AdEntry entry) {
        if (entries.get(entry.id) == entry) {
            entries.remove(entry.id);
        }
    }
}
