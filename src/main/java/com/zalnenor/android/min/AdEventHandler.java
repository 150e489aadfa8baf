package com.zalnenor.android.min;

import android.view.View;

/**
 * Takes the events of the ad playing, with the view it plays in.
 */
public interface AdEventHandler {
    /**
     * Gives the handler the view the ad plays in.
     */
    void attachView(View view);

    void handleEvent(AdContext event);

    void release();
}
