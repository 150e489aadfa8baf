/*
 * A macro named WRAPPERDEPTH whose value is the given depth as decimal text.
 */
package com.zalnenor.android.min;

/**
 * The wrapper depth the event reports.
 */
public final class WrapperDepthMacro implements Macro {
    public final int depth;

    public WrapperDepthMacro(int depth) {
        this.depth = depth;
    }

    @Override
    public final String getName() {
        return "WRAPPERDEPTH";
    }

    @Override
    public final String getValue() {
        // For example, depth 2 yields the string "2".
        return String.valueOf(depth);
    }
}
