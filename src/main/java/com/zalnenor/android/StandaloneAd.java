package com.zalnenor.android;

/**
 * A requested standalone ad.
 */
public interface StandaloneAd {
}
