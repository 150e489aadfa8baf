package com.zalnenor.android.min;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The ad view the shared video surface belongs to now.
 */
public final class AdViewHolder {
    private static final AdViewHolder INSTANCE = new AdViewHolder();

    /**
     * Holds the view strongly, keeping it reachable until the reference is cleared or replaced.
     */
    public final AtomicReference<AdView3> currentView = new AtomicReference<>();

    public static AdViewHolder getInstance() {
        return INSTANCE;
    }
}
