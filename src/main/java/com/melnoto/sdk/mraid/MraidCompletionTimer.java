/*
 * Tick listener for a BannerRenderer countdown that ignores ticks; on completion it reports
 * onAdExpanded to the renderer's listener, if one is set, and then calls onTimerFinished on the
 * renderer.
 */
package com.melnoto.sdk.mraid;

import com.melnoto.sdk.timer.TickListener;

public final class MraidCompletionTimer implements TickListener {
    public final BannerRenderer controller;

    public MraidCompletionTimer(BannerRenderer controller) {
        this.controller = controller;
    }

    @Override
    public void onTick(long tick) {
    }

    @Override
    public void onCompleted() {
        MraidListener adListener = controller.getListener();
        if (adListener != null) {
            adListener.onAdExpanded();
        }
        controller.onTimerFinished();
    }
}
