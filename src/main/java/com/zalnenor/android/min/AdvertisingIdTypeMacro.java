package com.zalnenor.android.min;

/**
 * The kind of advertising id, VAST's [IFATYPE]: "aaid" when there is one.
 */
public final class AdvertisingIdTypeMacro implements Macro {
    public final Provider<String> advertisingId;

    public AdvertisingIdTypeMacro(Provider<String> advertisingId) {
        this.advertisingId = advertisingId;
    }

    @Override
    public final String getName() {
        return "IFATYPE";
    }

    @Override
    public final String getValue() {
        // With no id there is no type; any id counts as an Android advertising id.
        return advertisingId.get() == null ? null : "aaid";
    }
}
