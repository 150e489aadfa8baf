/*
 * Tick listener bound to a BannerRenderer whose tick and completion callbacks are both empty, so
 * attaching it changes nothing.
 */
package com.melnoto.sdk.mraid;

import com.melnoto.sdk.timer.TickListener;

public final class MraidIdleTimer implements TickListener {
    public final BannerRenderer controller;

    public MraidIdleTimer(BannerRenderer controller) {
        this.controller = controller;
    }

    @Override
    public void onTick(long tick) {
    }

    @Override
    public void onCompleted() {
    }
}
