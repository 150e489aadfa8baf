// Stand-in for the Open Measurement SDK (partner build "yoc"), which no registry here serves: a
// measurement session over one ad view. It measures nothing; it keeps the ad view and whether it was
// started and finished.
package com.iab.omid.library.yoc.adsession;

import android.view.View;

public class AdSession {
    private View adView;
    private boolean started;
    private boolean finished;

    /**
     * A session for an HTML ad shown in a web view.
     */
    public static AdSession createHtmlAdSession(View webView) {
        AdSession session = new AdSession();
        session.registerAdView(webView);
        return session;
    }

    public void registerAdView(View view) {
        adView = view;
    }

    public View getAdView() {
        return adView;
    }

    /**
     * A view over the ad that measurement is not to count as covering it; nothing is measured
     * here, so it is only accepted.
     */
    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
    }

    public void start() {
        if (!finished) {
            started = true;
        }
    }

    public void finish() {
        finished = true;
        adView = null;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }
}
