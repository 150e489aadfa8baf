/*
 * Fills the GDPR macro of a URL from a nullable flag.
 */
package com.zalnenor.android.min;

/**
 * Whether GDPR applies, "1" or "0".
 */
public final class GdprMacro implements Macro {
    public final Boolean gdprApplies;

    public GdprMacro(Boolean gdprApplies) {
        this.gdprApplies = gdprApplies;
    }

    @Override
    public final String getName() {
        return "GDPR";
    }

    @Override
    public final String getValue() {
        // A null flag gives no value, so the macro is handled by the tag's unknown-macro mode;
        // true gives "1" and false gives "0".
        return gdprApplies == null ? null : (gdprApplies ? "1" : "0");
    }
}
