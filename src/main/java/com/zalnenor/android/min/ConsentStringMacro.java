/*
 * A Macro whose getValue returns the string given at construction unchanged, and that value may be
 * null.
 */
package com.zalnenor.android.min;

/**
 * The TCF consent string, VAST's [GDPRCONSENT].
 */
public final class ConsentStringMacro implements Macro {
    public final String consentString;

    public ConsentStringMacro(String consentString) {
        this.consentString = consentString;
    }

    @Override
    public final String getName() {
        return "GDPRCONSENT";
    }

    @Override
    public final String getValue() {
        return consentString;
    }
}
