package com.zalnenor.android;

/**
 * The configuration side of an ad's view.
 */
public interface AdViewConfig {
}
