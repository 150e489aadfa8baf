package com.zalnenor.android.min;

/**
 * Keeps the one video surface the ad views share and hands it to its listener, the player.
 */
public interface SurfaceRegistry {
    SurfaceHolder acquire(AdView3 container);

    /**
     * Takes null as well; StandaloneAdView sets null when no service is running.
     */
    void setListener(Consumer<SurfaceHolder> listener);
}
