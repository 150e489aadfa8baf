/*
 * Passes each AdEventHandler call on to the sessions in list order, so the ad talks to one handler
 * however many sessions there are. An empty list makes every call do nothing.
 */
package com.zalnenor.android.min;

import android.view.View;

import java.util.List;

/**
 * Hands the view and each event to every verification session of an ad.
 */
public final class DefaultAdEventHandler implements AdEventHandler {
    public final List<? extends AdEventHandler> sessions;

    public DefaultAdEventHandler(List<? extends AdEventHandler> sessions) {
        this.sessions = sessions;
    }

    @Override
    public final void attachView(View view) {
        // An exception thrown by one session ends the loop, so the sessions after it miss that
        // call.
        for (AdEventHandler session : sessions) {
            session.attachView(view);
        }
    }

    @Override
    public final void handleEvent(AdContext event) {
        for (AdEventHandler session : sessions) {
            session.handleEvent(event);
        }
    }

    @Override
    public final void release() {
        for (AdEventHandler session : sessions) {
            session.release();
        }
    }
}
