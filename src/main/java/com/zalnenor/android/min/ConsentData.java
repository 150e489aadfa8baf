package com.zalnenor.android.min;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The user's consent as the app's consent platform stored it under IAB TCF v2: whether GDPR
 * applies (null when not stated) and the TC string (null when there is none).
 */
public final class ConsentData {
    public final Boolean gdprApplies;
    public final String tcString;

    public ConsentData(Boolean gdprApplies, String tcString) {
        this.gdprApplies = gdprApplies;
        this.tcString = tcString;
    }

    /**
     * Keeps a null value apart from false, unlike getGdpr.
     */
    public final Boolean gdprApplies() {
        return gdprApplies;
    }

    public final boolean getGdpr() {
        // A null gdprApplies counts as false here.
        return Boolean.TRUE.equals(gdprApplies);
    }

    /**
     * The TC string as the tag request carries it: empty when there is none.
     */
    public final String getConsentIabtcf() {
        // Never null: with no TC string this is the empty string.
        return tcString == null ? "" : tcString;
    }

    public final String getConsentString() {
        return tcString;
    }

    /**
     * The TC string URL-encoded.
     */
    public final String getConsentUrl() {
        try {
            // With no TC string this gives null. UTF-8 is always supported, so the catch below is
            // not reached in practice.
            return tcString == null ? null : URLEncoder.encode(tcString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
