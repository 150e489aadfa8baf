package com.zalnenor.android.min;

/**
 * A VAST Extension, identified by its type.
 */
public final class VastExtension {
    /**
     * Kept as given; nothing here checks it.
     */
    public final String id;

    public VastExtension(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }
}
