/*
 * Hosts a full-screen interstitial for the request id in its intent, using the presenter that a
 * static map holds under that id. If no presenter is found, it closes at once and does no
 * registering or cleanup. Otherwise it registers itself weakly under the id, marks the id pending
 * with the feed controller, and shows the presenter's view. On destroy it clears the pending mark
 * and reports to the presenter whether the ad played to its end.
 */
package com.zalnenor.android.core;

import android.app.Activity;
import android.os.Bundle;

import com.zalnenor.android.min.StandaloneAdView;
import com.zalnenor.android.min.StandaloneInterstitialPresenter;

import java.lang.ref.WeakReference;

/**
 * Shows the interstitial whose request id it is started with, until the ad is done (if its
 * presenter closes on finish) or the user leaves; the feed's player waits meanwhile.
 */
public final class InterstitialAdActivity extends Activity {
    private StandaloneInterstitialPresenter<?> presenter;
    private String requestId;
    private boolean completed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestId = getIntent().getStringExtra("requestId");
        // A missing extra yields no presenter, and so does an id with no entry in the map.
        presenter = requestId == null ? null : StandaloneInterstitialPresenter.presentersById.get(requestId);
        if (presenter == null) {
            finish();
            return;
        }
        // Held through a WeakReference, so the map entry does not keep a destroyed activity alive.
        StandaloneInterstitialPresenter.activitiesById.put(requestId, new WeakReference<>(this));
        FeedAdController.getInstance().pendingInterstitials.add(requestId);
        final StandaloneAdView view = (StandaloneAdView) presenter.getViewFactory().createView(this);
        // A skipped ad leaves completed false; an ad played out sets it true.
        view.finishListener = (placementId, skipped) -> {
            completed = !skipped;
            if (presenter.isCloseOnFinish()) {
                finish();
            }
        };
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only when onCreate got past its early finish, so it undoes exactly what was
        // registered there. Leaving before the end reports false.
        if (presenter != null) {
            FeedAdController.getInstance().pendingInterstitials.remove(requestId);
            presenter.notifyOnDismissed(completed);
        }
    }
}
