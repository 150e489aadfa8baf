/*
 * Plays feed ads through one full-screen player that all ad views share, with at most one request
 * delegate, for the latest request. The controller builds the service when it starts it. requestAd
 * destroys any running delegate, stores the request in the shared config cache under a fresh id
 * and generation, and starts a tag request. Visibility reports, custom events and errors go
 * through the current delegate. Player state and progress are mirrored into process-wide
 * singletons.
 */
package com.zalnenor.android.core;

import android.content.Context;

import com.zalnenor.android.CustomEvent;
import com.zalnenor.android.FeedAdOptions;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.min.ActiveAdUnit;
import com.zalnenor.android.min.AdData;
import com.zalnenor.android.min.AdSession;
import com.zalnenor.android.min.AdSessionFactory;
import com.zalnenor.android.min.AdType;
import com.zalnenor.android.min.AdView2;
import com.zalnenor.android.min.AdView3;
import com.zalnenor.android.min.CachedAdConfig;
import com.zalnenor.android.min.ConfigCache;
import com.zalnenor.android.min.Consumer;
import com.zalnenor.android.min.CustomNativeEvent;
import com.zalnenor.android.min.EventDispatcher;
import com.zalnenor.android.min.FeedAdMediaPlayer;
import com.zalnenor.android.min.FullscreenAdView;
import com.zalnenor.android.min.Function;
import com.zalnenor.android.min.GlobalPlayerState;
import com.zalnenor.android.min.GlobalProgress;
import com.zalnenor.android.min.GlobalVolume;
import com.zalnenor.android.min.MacroResolver;
import com.zalnenor.android.min.MacroUrlBuilder;
import com.zalnenor.android.min.MediaFilePicker;
import com.zalnenor.android.min.MediaRendererFactory;
import com.zalnenor.android.min.PlaybackRules;
import com.zalnenor.android.min.PlayerStatus;
import com.zalnenor.android.min.RequestDelegate;
import com.zalnenor.android.min.SdkError;
import com.zalnenor.android.min.SettingsStore;
import com.zalnenor.android.min.SurfaceTextureRegistry;
import com.zalnenor.android.min.TagRequestTask;
import com.zalnenor.android.min.TrackerFactory;
import com.zalnenor.android.min.VastLoaderFactory;
import com.zalnenor.android.min.VerifiedFilterFactory;
import com.zalnenor.android.min.WeakObservable;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Plays the feed ads: a request delegate for the latest request, over one player that all ad views
 * share. It runs in the app's process; the controller starts it once the SDK is initialized and
 * consent allows.
 */
public final class FeedAdService {
    /**
     * The controller sets both flags true right after construction.
     */
    public volatile boolean initialized;
    public volatile boolean connected;
    /**
     * Wraps the current delegate and is cleared together with it in stopRequest.
     */
    public volatile ActiveAdUnit activeAdUnit;
    public final PlayerSlot playerSlot = new PlayerSlot();
    public final EventDispatcher events;
    public final FullscreenAdView player;
    public final AdSessionFactory sessionFactory;
    public final VerifiedFilterFactory verifiedFilterFactory;
    public final Function<Tags$GetNativeTagResponse, MacroResolver> macroResolverFactory;
    public final TrackerFactory trackerFactory = new TrackerFactory();
    public final PlaybackRules rules = new PlaybackRules();
    /**
     * Null between requests. Methods read it once into a local, so a check and its use see the
     * same delegate.
     */
    public RequestDelegate delegate;
    /**
     * Read through a supplier by the session factory, so a session gets the options of the request
     * that is current when it is created.
     */
    public RequestOptions requestOptions;
    /**
     * Incremented by each requestAd before the config is cached, so the cache entry and the
     * delegate carry the same number; the third request gets 3.
     */
    private int requestGeneration;

    public FeedAdService(Context context, EventDispatcher events) {
        final FeedAdController controller = FeedAdController.getInstance();
        this.events = events;
        // Each shared singleton is created only when absent, so a later service reuses those
        // already published.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        if (GlobalPlayerState.instance == null) {
            GlobalPlayerState.instance = new GlobalPlayerState();
        }
        if (GlobalProgress.instance == null) {
            GlobalProgress.instance = new GlobalProgress();
        }
        if (GlobalVolume.instance == null) {
            GlobalVolume.instance = new GlobalVolume();
        }
        // The user agent, advertising id and consent manager are looked up each time a tag
        // response is resolved, not when the factory is built.
        macroResolverFactory = response -> MacroUrlBuilder.forNativeTag(response, controller.adRequestParams.device::getWebUserAgent,
                controller.adRequestParams.device::getAdvertisingId, controller.consentHolder.consentManager);
        // The supplier defers reading requestOptions until a session is created.
        sessionFactory = new AdSessionFactory(context, AdType.AdTypeUnknown, () -> requestOptions,
                VastLoaderFactory.create(events, macroResolverFactory), events);
        verifiedFilterFactory = new VerifiedFilterFactory(context, controller.adRequestParams.device::getWebUserAgent);
        // The player reports errors to onError and a finished placement to the controller's
        // dispatcher; its completion callback does nothing.
        player = new FullscreenAdView(context, new WeakObservable<AdView3>(null), this::onError, completed -> { },
                rules, (placementId, skipped) -> controller.eventDispatcher.onPlacementComplete((String) placementId), events,
                GlobalVolume.instance, adData -> {
                    // Reads playerSlot, which is filled only after construction, so this callback
                    // depends on that line having run.
                    final AdView3 view = playerSlot.player.get().adSource.getValue();
                    // The ad data reaches the view in the player's ad source only when that view
                    // is an AdView2.
                    if (view instanceof AdView2) {
                        ((AdView2) view).setAsset((AdData) adData);
                    }
                }, MediaRendererFactory.create(new MediaFilePicker(macroResolverFactory)));
        // Publishes the player to the slot that the asset callback above reads.
        playerSlot.player.set(player);
        // Each state change goes to the global player state and to the settings store, together
        // with whether a request delegate exists.
        player.stateHolder.addListener(state -> {
            GlobalPlayerState.instance.setValue(state);
            SettingsStore.instance.setValue(new PlayerStatus(player.getState(), delegate != null));
        });
        player.progressTracker.addListener(GlobalProgress.instance::setValue);
        SurfaceTextureRegistry.getInstance().setListener(player::onSurfaceChanged);
    }

    /**
     * Ends the running request and starts one for the ad unit; the ad plays once a view of the ad
     * unit is visible, or right away if its tag asks for autoplay.
     */
    public final void requestAd(String adUnit, RequestOptions options) {
        final FeedAdController controller = FeedAdController.getInstance();
        // Ends the previous request first, so only one delegate is live; the dispatcher's callback
        // state is then reset to match.
        stopRequest();
        controller.eventDispatcher.resetState();
        requestOptions = options;
        final String requestId = UUID.randomUUID().toString();
        // Takes the options of the most recent activity on the stack, or none when the stack is
        // empty.
        final FeedAdOptions feedAdOptions = controller.optionsStack.isEmpty() ? null
                : controller.optionsStack.get(controller.optionsStack.size() - 1).options;
        player.options = feedAdOptions;
        ConfigCache cache = ConfigCache.getInstance();
        synchronized (cache) {
            // The pre-increment makes this entry and the delegate below share one generation; on
            // the second request both get 2.
            cache.entries.put(requestId, new CachedAdConfig(++requestGeneration, adUnit, null, null, options, null));
        }
        // A view registered before the request lets the delegate start from that view.
        final AdView2 view = controller.pendingView == null ? null : controller.pendingView.get();
        delegate = new RequestDelegate(SettingsStore.instance, adUnit, requestId, player, events, this::onError,
                (onResponse, onError) -> sessionFactory.createSession((Consumer<AdSession>) onResponse, (Consumer) onError),
                GlobalVolume.instance, verifiedFilterFactory, trackerFactory, rules, macroResolverFactory, requestGeneration, view);
        activeAdUnit = new ActiveAdUnit(delegate);
        // The tag request carries the consent in force now, so the consent manager must already be
        // set.
        delegate.requestTask.accept(new TagRequestTask.TagRequest(adUnit, false, requestId, null,
                controller.consentHolder.consentManager.get()));
        // Reports the pending view at once, so an already visible view need not wait for its next
        // visibility change.
        if (view != null) {
            delegate.onViewVisibilityChanged(view);
        }
    }

    public final boolean isRequesting(String adUnit) {
        final RequestDelegate delegate = this.delegate;
        // True only while a delegate for this ad unit exists and has no response yet; once the
        // session arrives it turns false.
        return delegate != null && delegate.getAdResponse() == null && delegate.matchesPlacement(adUnit);
    }

    /**
     * Hands the visible share of an ad view to the request, which plays or holds its ad.
     */
    public final void reportVisibleArea(AdView2 view, float visibleArea) {
        final RequestDelegate delegate = this.delegate;
        if (delegate != null) {
            // The delegate reads the view itself; progress is reported after the visibility
            // update.
            delegate.onViewVisibilityChanged(view);
            delegate.reportProgress();
        }
    }

    public final void sendCustomEvent(CustomEvent event) {
        final RequestDelegate delegate = this.delegate;
        // Without a request the event is still sent, with a null placement id and null tag
        // response.
        final AdSession response = delegate == null ? null : delegate.getAdResponse();
        events.accept(new CustomNativeEvent(event, delegate == null ? null : delegate.placementId.get(),
                response == null ? null : response.getResponse(), FeedAdController.getInstance().consentHolder.consentManager.get()));
    }

    /**
     * Stops the playback and the running request.
     */
    public final void stop() {
        // The request is ended before the player is reset.
        stopRequest();
        player.reset();
    }

    private void stopRequest() {
        final RequestDelegate delegate = this.delegate;
        // Does nothing when no request runs; otherwise it destroys the delegate and clears both it
        // and the active ad unit.
        if (delegate != null) {
            delegate.destroy();
            this.delegate = null;
            activeAdUnit = null;
        }
    }

    /**
     * Tells the listeners of an error that ended the request or its playback.
     */
    private void onError(Object error) {
        // Reports under the current request's placement id, or null when none runs; the error
        // object is cast to Throwable.
        final RequestDelegate delegate = this.delegate;
        FeedAdController.getInstance().eventDispatcher.onError(delegate == null ? null : delegate.placementId.get(),
                new SdkError((Throwable) error));
    }

    /**
     * The player the service plays with.
     */
    public static final class PlayerSlot {
        /**
         * The constructor fills it once with the shared player.
         */
        public final AtomicReference<FeedAdMediaPlayer> player = new AtomicReference<>();
    }
}
