package com.zalnenor.android.min;

/**
 * How the placement's previous tag went, sent with the next tag request.
 */
public final class PreviousTag {
    public final String tagId;
    public final boolean success;
    /**
     * Kept apart from success, so the two flags are set independently.
     */
    public final boolean skipped;

    public PreviousTag(String tagId, boolean success, boolean skipped) {
        this.tagId = tagId;
        this.success = success;
        this.skipped = skipped;
    }
}
