package com.zalnenor.android.min;

/**
 * The SDK's registry, touched once an ad response arrived.
 */
public final class SdkRegistry {
    private static final SdkRegistry INSTANCE = new SdkRegistry();

    /**
     * Always the same instance, created when the class loads.
     */
    public static SdkRegistry getInstance() {
        return INSTANCE;
    }
}
