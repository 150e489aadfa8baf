// Stand-in for the Open Measurement SDK's ad session (see Omid): it keeps the calls made on it,
// and its events only between start and finish.
package com.iab.omid.library.feedad.adsession;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdSession {
    public final AdSessionContext context;
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public WeakReference<View> adView;
    private boolean started;
    private boolean finished;

    private AdSession(AdSessionContext context) {
        this.context = context;
    }

    /**
     * Unlike the OM SDK, this stub creates sessions before Omid.activate too.
     */
    public static AdSession createAdSession(AdSessionContext context) {
        return new AdSession(context);
    }

    public void registerAdView(View view) {
        adView = new WeakReference<>(view);
    }

    public void start() {
        if (!started) {
            started = true;
            calls.add("start");
        }
    }

    public void finish() {
        if (started && !finished) {
            finished = true;
            calls.add("finish");
        }
    }

    /**
     * Records an event of the session while it runs.
     */
    public void record(String event) {
        if (started && !finished) {
            calls.add(event);
        }
    }
}
