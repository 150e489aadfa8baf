/*
 * Drives the renderer's progress view from a countdown. Each tick sets the progress from the tick
 * value and the renderer's duration, and completion reports onAdExpanded to any listener and then
 * hides the view.
 */
package com.melnoto.sdk.mraid;

import android.view.View;

import com.melnoto.sdk.timer.TickListener;
import com.melnoto.sdk.progress.VideoProgressView;

// keeps the progress view in step with the timer
public final class MraidProgressTimer implements TickListener {
    public final BannerRenderer controller;

    public MraidProgressTimer(BannerRenderer controller) {
        this.controller = controller;
    }

    @Override
    public void onTick(long tick) {
        VideoProgressView progressView = controller.progressView;
        if (progressView != null) {
            long duration = controller.duration;
            // Progress is duration minus tick, so with a duration of 5000 and a tick of 2000 the
            // view is set to 3000 out of 5000.
            progressView.setProgress(duration - tick, duration);
        }
    }

    @Override
    public void onCompleted() {
        MraidListener adListener = controller.getListener();
        if (adListener != null) {
            adListener.onAdExpanded();
        }

        View progressView = controller.progressView;
        if (progressView != null) {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        }
    }
}
