package com.zalnenor.android.min;

/**
 * The kind of creative an ad shows, after the renderers the SDK has for them.
 */
public enum CreativeFormat {
    VIDEO,
    IMAGE,
    HTML,
    VPAID
}
