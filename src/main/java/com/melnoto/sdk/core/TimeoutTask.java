package com.melnoto.sdk.core;

import java.util.TimerTask;

// reports TIME_OUT to the session when the timer fires
public final class TimeoutTask extends TimerTask {
    public final SignalSession callback;

    public TimeoutTask(SignalSession callback) {
        this.callback = callback;
    }

    /**
     * When scheduled on a java.util.Timer, this runs on the timer's thread rather than the UI
     * thread.
     */
    @Override
    public void run() {
        SignalSession signalSession = this.callback;
        signalSession.action.invoke(SignalResult.TIME_OUT);
    }
}
