/*
 * A media player variant that refuses to start while the options prevent playback or the global
 * FeedAdController has interstitials pending, and that clears playbackStarted whenever it pauses.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.android.FeedAdOptions;
import com.zalnenor.android.core.FeedAdController;

public final class FullscreenAdView extends FeedAdMediaPlayer {

    public FeedAdOptions options;
    public boolean playbackStarted;

    public FullscreenAdView(
        Context context,
        WeakObservable presenterVisibility,
        Consumer adErrorHandler,
        Consumer onVideoPrepared,
        PlaybackRules playbackRules,
        BiEventSink reportTrackingEvent,
        EventDispatcher sessionTimer,
        VolumeStateTracker rendererHolder,
        Consumer seekListener,
        MediaRendererFactory rendererFactory) {
        super(context, presenterVisibility, adErrorHandler, onVideoPrepared, playbackRules,
            reportTrackingEvent, sessionTimer, rendererHolder, seekListener, rendererFactory);
    }

    @Override
    public final boolean isStartable() {
        final boolean isLoadable = super.isStartable();
        if (isLoadable) {
            // Null options never block playback, and the parent's own start check must pass before
            // these two conditions are considered.
            final boolean preventPlayback = options != null && options.preventPlayback();
            // Only start when no interstitial is pending
            return !preventPlayback
                && FeedAdController.getInstance().pendingInterstitials.isEmpty();
        }
        return false;
    }

    @Override
    public final void pause() {
        super.pause();
        // Cleared after the parent has paused; nothing in this class sets it back to true.
        playbackStarted = false;
    }
}
