package com.zalnenor.android;

/**
 * An error the SDK reports to a listener.
 */
public interface FeedAdError {
}
