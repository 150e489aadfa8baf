package com.zalnenor.android.min;

/**
 * VAST's [DOMAIN], the domain of the page the ad is on. An app has no page, so it has no value and
 * is replaced as the tag's mode for unknown macros says.
 */
public final class DomainMacro implements Macro {
    @Override
    public final String getName() {
        return "DOMAIN";
    }

    @Override
    public final String getValue() {
        // Always null: an app has no page domain to report.
        return null;
    }
}
