package com.zalnenor.android.min;

/**
 * The regulations that apply, VAST's [REGULATIONS]: "gdpr" when GDPR applies.
 */
public final class GdprFlagMacro implements Macro {
    public final Boolean gdprApplies;

    public GdprFlagMacro(Boolean gdprApplies) {
        this.gdprApplies = gdprApplies;
    }

    @Override
    public final String getName() {
        return "REGULATIONS";
    }

    @Override
    public final String getValue() {
        // False and null both give null, so the macro has a value only when GDPR applies.
        return Boolean.TRUE.equals(gdprApplies) ? "gdpr" : null;
    }
}
