/*
 * Forwards MRAID view events to the fullscreen activity: a close request calls closeFullscreen on
 * it, and a view error is logged with its logger, while the ready, expanded, closed and resized
 * callbacks do nothing.
 */
package com.melnoto.sdk.closebutton;

import com.melnoto.sdk.core.LogTagProvider;
import com.melnoto.sdk.core.Logger;
import com.melnoto.sdk.internal.adformats.fullscreen.RTBFullscreenActivity;
import com.melnoto.sdk.mraid.MraidListener;

public final class MraidViewCallbacks implements MraidListener {
    public final RTBFullscreenActivity activity;

    public MraidViewCallbacks(RTBFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseRequested() {
        activity.closeFullscreen();
    }

    @Override
    public void onViewError() {
        LogTagProvider logger = activity.logger;
        // Level 6 is checked first, so the tagged message is only built when it will be logged.
        if (Logger.isLoggable(6)) {
            Logger.log(6, Logger.withTag(logger, "mraidViewError"));
        }
    }

    @Override
    public void onAdReady() {

    }

    @Override
    public void onAdExpanded() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdResized() {

    }

}
