/*
 * Starts the request in the constructor. It reports an error through onError when the controller
 * has no service yet or the ad unit is cooling down. Otherwise it builds a session factory,
 * choosing the interstitial type when the listener is an InterstitialAdImpl. It then sends a tag
 * request carrying this loader's id and the current consent. A loaded session becomes a view
 * factory for the listener, and every failure is posted to the main thread. The cancelled flag is
 * checked in both paths before the listener is called.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.StandaloneAd;
import com.zalnenor.android.StandaloneAdRequestListener;
import com.zalnenor.android.StandaloneAdViewFactory;
import com.zalnenor.android.core.FeedAdController;
import com.zalnenor.android.core.FeedAdService;

import java.util.UUID;

/**
 * Requests a standalone or interstitial ad of an ad unit that is not cooling down, and hands the
 * listener a factory of the views that play it; nothing reaches the listener once cancelled.
 */
public final class AdRequestLoader implements StandaloneAd {
    public final StandaloneAdRequestListener listener;
    public final String adUnit;
    /**
     * Random per loader. It goes into the tag request and into every view the factory builds, so
     * they all share one id.
     */
    public final String requestId = UUID.randomUUID().toString();
    /**
     * Volatile, so a cancel made on one thread is seen by a callback running on another.
     */
    public volatile boolean cancelled;

    public AdRequestLoader(Context context, String adUnit, CooldownChecker cooldownChecker, StandaloneAdRequestListener listener,
                           RequestOptions requestOptions, FeedAdSdkOptions sdkOptions) {
        this.listener = listener;
        this.adUnit = adUnit;
        final FeedAdController controller = FeedAdController.getInstance();
        final FeedAdService service = controller.service;
        if (service == null) {
            onError(new IllegalStateException("FeedAd is not initialized"));
        } else if (cooldownChecker.isCoolingDown(adUnit)) {
            onError(new IllegalStateException("ad unit is cooling down: " + adUnit));
        } else {
            new AdSessionFactory(context, listener instanceof InterstitialAdImpl ? AdType.AdTypeInterstitial : AdType.AdTypeStandalone,
                    () -> requestOptions, VastLoaderFactory.create(service.events, service.macroResolverFactory), service.events)
                    .createSession(session -> onLoaded(context, service, session), this::onError)
                    .accept(new TagRequestTask.TagRequest(adUnit, false, requestId, null, controller.consentHolder.consentManager.get()));
        }
    }

    private void onLoaded(Context context, FeedAdService service, AdSession session) {
        // Cancellation is checked only when the session arrives. A factory already handed out can
        // still build views after a cancel.
        if (!cancelled) {
            listener.onAdLoaded((StandaloneAdViewFactory<StandaloneAdView>) viewContext ->
                    new StandaloneAdView(viewContext, adUnit, requestId, session, service.events, service.macroResolverFactory));
        }
    }

    private void onError(Throwable error) {
        MainThread.runOnMainThread(() -> {
            if (!cancelled) {
                listener.onError(new SdkError(error));
            }
        });
    }

    /**
     * Only silences the listener; nothing here stops the request that is already running.
     */
    public final void cancelRequest() {
        cancelled = true;
    }
}
