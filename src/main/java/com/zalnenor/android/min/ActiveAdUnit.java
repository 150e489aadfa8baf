package com.zalnenor.android.min;

/**
 * The ad unit whose request the service runs.
 */
public final class ActiveAdUnit {
    /**
     * Decides which ad units count as this one.
     */
    public final RequestDelegate delegate;

    public ActiveAdUnit(RequestDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The ad unit itself, or a placement of its response's group.
     */
    public final boolean matches(String adUnit) {
        return delegate.matchesPlacement(adUnit);
    }
}
