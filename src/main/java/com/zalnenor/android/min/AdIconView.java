package com.zalnenor.android.min;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A VAST icon over the ad. It shows from the icon's offset for its duration (to the end when it
 * has none).
 */
public final class AdIconView extends ImageView {
    public final Icon icon;

    public AdIconView(Context context, Icon icon) {
        super(context);
        this.icon = icon;
        // Hidden until the first progress call shows it.
        setVisibility(View.GONE);
    }

    /**
     * Shows or hides the icon for the playback position; both are in milliseconds.
     */
    public final void onProgress(int duration, int position) {
        final boolean started = position >= icon.offset;
        // Offset 2000 and duration 5000 show the icon from 2000 until 7000; a negative duration
        // keeps it to the end.
        final boolean ended = icon.duration >= 0 && position >= icon.offset + icon.duration;
        // A duration of 0 or less keeps the icon hidden.
        setVisibility(started && !ended && duration > 0 ? View.VISIBLE : View.GONE);
    }
}
