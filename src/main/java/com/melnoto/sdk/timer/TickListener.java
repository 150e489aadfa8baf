package com.melnoto.sdk.timer;

/**
 * Hears a countdown: the time passed at each tick, in milliseconds, and its end.
 */
public interface TickListener {
    /**
     * This is the time passed since start, not the time left; 0 comes first.
     */
    void onTick(long tick);

    void onCompleted();
}
