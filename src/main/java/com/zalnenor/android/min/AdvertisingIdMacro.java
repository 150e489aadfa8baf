/*
 * Asks the provider for the advertising id on every getValue call, so the macro gives the id
 * current at expansion, not one fixed at construction.
 */
package com.zalnenor.android.min;

/**
 * The advertising id, VAST's [IFA].
 */
public final class AdvertisingIdMacro implements Macro {
    public final Provider<String> advertisingId;

    public AdvertisingIdMacro(Provider<String> advertisingId) {
        this.advertisingId = advertisingId;
    }

    @Override
    public final String getName() {
        return "IFA";
    }

    @Override
    public final String getValue() {
        return advertisingId.get();
    }
}
