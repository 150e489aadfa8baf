package com.zalnenor.android.min;

/**
 * The environment the info providers are created in; the providers ask nothing of it yet.
 */
public final class ProviderContext {
}
