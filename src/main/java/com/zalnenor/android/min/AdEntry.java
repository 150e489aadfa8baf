package com.zalnenor.android.min;

/**
 * A loaded ad in the {@link AdRegistry}: its metadata and the consent it was requested with.
 */
public final class AdEntry {
    public final AdRegistry registry;
    public final String id;
    public final AdMetadata metadata;
    public final ConsentData consent;

    public AdEntry(AdRegistry registry, String id, AdMetadata metadata, ConsentData consent) {
        this.registry = registry;
        this.id = id;
        this.metadata = metadata;
        this.consent = consent;
    }

    public final AdMetadata getMetadata() {
        return metadata;
    }

    public final ConsentData getConsent() {
        return consent;
    }

    /**
     * Takes the entry out of the registry.
     */
    public final void release() {
        // The registry removes only this exact entry; a later entry registered under the same id
        // stays.
        registry.remove(this);
    }
}
