/*
 * A Macro that pairs the CREATIVEID name with the id fixed at construction, which getValue returns
 * as is, null included.
 */
package com.zalnenor.android.min;

/**
 * The id of the ad's creative.
 */
public final class CreativeIdMacro implements Macro {
    public final String creativeId;

    public CreativeIdMacro(String creativeId) {
        this.creativeId = creativeId;
    }

    @Override
    public final String getName() {
        return "CREATIVEID";
    }

    @Override
    public final String getValue() {
        return creativeId;
    }
}
