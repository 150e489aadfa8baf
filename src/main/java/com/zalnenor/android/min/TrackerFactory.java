package com.zalnenor.android.min;

/**
 * Makes the viewability tracker of an ad playing: viewable once half of its view was on screen
 * for two seconds of playback in a row.
 */
public final class TrackerFactory {
    public final VisibilityTracker create(Provider<Float> visibleFraction, Consumer<Boolean> resultHandler,
                                          DimensionsProvider<DefaultDimensions.Dimensions> progress) {
        // The percent over 100 gives the fraction the visible share is held to; 2000 is the run in
        // milliseconds.
        return new VisibilityTracker(PlaybackRules.VIEWABLE_PERCENT / 100, 2000, false, visibleFraction, resultHandler, progress);
    }
}
