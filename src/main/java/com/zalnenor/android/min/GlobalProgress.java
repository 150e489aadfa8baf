package com.zalnenor.android.min;

/**
 * The playback progress (position and duration), shared by all ad views.
 */
public final class GlobalProgress extends ObservableValue<DefaultDimensions.Dimensions> {
    public static GlobalProgress instance;

    public GlobalProgress() {
        // Position 0 and duration 0 until playback reports progress.
        super(new DefaultDimensions.Dimensions(0, 0));
    }
}
