package com.zalnenor.android.min;

/**
 * Loads the VAST ad at a URL; failures are thrown as {@link VastException}.
 */
public interface VastLoader {
    /**
     * Throws the unchecked VastException, which this signature does not declare.
     */
    VastAd load(String url);
}
