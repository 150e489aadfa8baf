/*
 * Loads one standalone interstitial ad through an AdRequestLoader and hands a presenter to the
 * app's listener. The loader reports back through onAdLoaded and onError. cancel() sets a flag
 * that drops any later load. Cancel requests from the presenter route through onCancelRequested.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.view.View;

import com.zalnenor.android.AdViewConfig;
import com.zalnenor.android.FeedAdError;
import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.android.InterstitialAd;
import com.zalnenor.android.InterstitialAdPresenter;
import com.zalnenor.android.InterstitialAdRequestListener;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.StandaloneAdRequestListener;
import com.zalnenor.android.StandaloneAdViewFactory;

public final class InterstitialAdImpl implements InterstitialAd, StandaloneAdRequestListener {
    public final AdRequestLoader loader;
    public final SafeAdRequestListener listenerWrapper;
    public boolean cancelled;
    public StandaloneInterstitialPresenter<?> currentAd;


    public InterstitialAdImpl(Context context, String tag, CooldownChecker cooldownChecker, InterstitialAdRequestListener listener, RequestOptions requestOptions, FeedAdSdkOptions sdkOptions) {
        // Errors reach the app only while the wrapper's lock flag is set.
        listenerWrapper = new SafeAdRequestListener(listener, 0);
        // The loader receives the application context, not the context that was passed in.
        loader = new AdRequestLoader(context.getApplicationContext(), tag, cooldownChecker, this, requestOptions, sdkOptions);
        cancelled = false;
        currentAd = null;
    }

    /**
     * Called by the presenter. True also cancels the pending request. The presenter's activity is
     * finished in either case, and nothing happens when no presenter exists.
     */
    public final void onCancelRequested(boolean b) {
        if (b) {
            this.cancel();
        }

        Preconditions.ifNotNull(StandaloneInterstitialPresenter::finishActivity, currentAd);
    }

    @Override
    public final <T extends View & AdViewConfig> void onAdLoaded(StandaloneAdViewFactory<T> factory) {
        // A load that arrives after cancel() is dropped.
        if (cancelled) return;
        currentAd = new StandaloneInterstitialPresenter<>(factory, this::onCancelRequested);
        listenerWrapper.onAdLoaded(currentAd);
    }

    public final void onError(FeedAdError error) {
        this.listenerWrapper.onError(error);
        StandaloneInterstitialPresenter<?> presenter = currentAd;
        // An open interstitial is closed when an error follows.
        if (presenter != null) presenter.finishActivity();

    }

    public final void cancel() {
        this.cancelled = true;
        this.loader.cancelRequest();
    }

    public static final class SafeAdRequestListener implements InterstitialAdRequestListener {

        public final RequestLock lock;
        public final InterstitialAdRequestListener listener;

        /**
         * The int argument is ignored.
         */
        public SafeAdRequestListener(InterstitialAdRequestListener listener, int i) {
            this(listener);
        }

        public SafeAdRequestListener(InterstitialAdRequestListener listener) {
            this.lock = RequestLock.create();
            this.listener = listener;
        }

        public final void onAdLoaded(InterstitialAdPresenter presenter) {
            // Loads pass straight through to the listener, unlike errors.
            listener.onAdLoaded(presenter);
        }

        public final void onError(FeedAdError error) {
            RequestLock requestLock = lock;
            Runnable runnable = () -> { listener.onError(error); };
            // The flag is read under the lock, so the error is delivered only while the flag is
            // set.
            synchronized (requestLock) {
                if (requestLock.flag.get()) {
                    runnable.run();
                }
            }

        }
    }
}
