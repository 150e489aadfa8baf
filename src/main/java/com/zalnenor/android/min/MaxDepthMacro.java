/*
 * Macro that fills the name MAXDEPTH with the depth given at construction, as a decimal string.
 */
package com.zalnenor.android.min;

/**
 * The maximum depth the event reports.
 */
public final class MaxDepthMacro implements Macro {
    public final int depth;

    public MaxDepthMacro(int depth) {
        this.depth = depth;
    }

    @Override
    public final String getName() {
        return "MAXDEPTH";
    }

    @Override
    public final String getValue() {
        return String.valueOf(depth);
    }
}
