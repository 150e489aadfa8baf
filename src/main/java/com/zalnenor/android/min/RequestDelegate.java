/*
 * Coordinates one ad request for an ad unit. The request task built in the constructor sends the
 * response to onAdResponse and playback events to onEvent. Visibility changes of AdView2 views
 * drive the ClickThroughHandler through flag values from PlaybackRules and also produce
 * visibility, network and verification events on the dispatcher. token gates the delegate's whole
 * lifetime and is turned off by destroy or by a required verification failure, while
 * requestSession lets only one response through. A view reported before the response is held in
 * pendingView and replayed when the response arrives, and the verification filter is attached
 * last.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.core.FeedAdController;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class RequestDelegate {

    /**
     * Set true when onViewVisible runs and false when the view is next judged not viewable, so
     * each transition is handled once.
     */
    public boolean visibleNotified;
    public final ClickThroughHandler tracker;

    public final ObservableValue<PlaybackSession> stateHolder;
    public final String adUnitId;
    /**
     * Atomic and read through suppliers, so the click handler and verification filter always see
     * the placement of the latest visible view.
     */
    public final AtomicReference<String> placementId;
    public final Consumer<DelegateEvent> eventConsumer;
    public final TagRequestTask requestTask;
    public final VolumeStateTracker volumeTracker;
    public final PlaybackRules rules;
    public final BaseToken requestSession;
    public final VerifiedFilterFactory verifiedFilterFactory;
    public final FeedAdMediaPlayer player;
    public final TokenSource.Token token;
    public final Function<Tags$GetNativeTagResponse, MacroResolver> macroResolverFactory;

    public int requestGeneration;

    public final EventDispatcher eventSink;
    public AdSession adResponse;
    public WeakReference<AdView2> adView;
    public VerifiedEventFilter viewSession;
    /**
     * Weak reference to a matching view seen before any response arrived; it is cleared once a
     * response exists.
     */
    public WeakReference<AdView2> pendingView;

    public Consumer<AdContext> adListener;
    public Consumer<FeedAdMediaPlayer.PlayerState> stateListener;

    public RequestDelegate(final ObservableValue stateHolder,
                           final String placementId,
                           final String adUnitId,
                           final FeedAdMediaPlayer player,
                           final EventDispatcher eventSink,
                           final Consumer eventConsumer,
                           final BiFunction requestFactory,
                           final VolumeStateTracker volumeStateTracker,
                           final VerifiedFilterFactory verifiedFilterFactory,
                           final TrackerFactory trackerFactory,
                           final PlaybackRules rules,
                           final Function macroResolverFactory,
                           final int requestGeneration,
                           final AdView2 view) {
        this.stateHolder = stateHolder;
        this.placementId = new AtomicReference<>(placementId);
        this.adUnitId = adUnitId;
        this.player = player;
        this.eventConsumer = eventConsumer;
        // The request task is created with this delegate's callbacks, and events are wrapped by
        // MainThread.onMainThread before they reach onEvent.
        this.requestTask = (TagRequestTask) requestFactory.apply(
                (Consumer<AdSession>) this::onAdResponse,
                MainThread.onMainThread((Consumer<DelegateEvent>) this::onEvent));
        this.volumeTracker = volumeStateTracker;
        this.verifiedFilterFactory = verifiedFilterFactory;
        this.rules = rules;
        this.macroResolverFactory = macroResolverFactory;
        this.requestGeneration = requestGeneration;
        this.eventSink = eventSink;
        this.token = new TokenSource().nextToken();
        this.requestSession = token.createSession();
        this.pendingView = null;

        // Kept in a field so that the same listener instance can be removed later.
        this.stateListener = this::onPlaybackStateChanged;
        this.player.getStateHolder().addListener(stateListener);

        if (view != null) {
            this.adView = new WeakReference<>(view);
        }

        this.tracker = new ClickThroughHandler(
                this.placementId::get,
                stateHolder,
                volumeStateTracker,
                trackerFactory,
                this::onEvent,
                eventSink,
                () -> References.get(adView),
                player,
                macroResolverFactory,
                adUnitId);
    }

    /**
     * Before a response, only the current placement id matches; afterwards, any group placement id
     * of the response matches too. A null id never matches.
     */
    public final boolean matchesPlacement(String id) {
        if (id != null) {
            if (placementId.get().equals(id)) {
                return true;
            }

            AdSession adResponse = this.adResponse;
            return adResponse != null && adResponse.getResponse().getGroupPlacementIdsList().contains(id);
        }
        return false;
    }

    public final void onViewVisibilityChanged(final AdView2 view) {
        // ignore updates once the token is no longer active
        if (!token.isActive()) return;

        if (matchesPlacement(view.getPlacementId())) {
            AdSession response = adResponse;
            if (response == null) {
                // Viewability can't be judged without a response, so the view is parked for
                // onAdResponse to replay.
                pendingView = new WeakReference<>(view);
            } else {
                pendingView = null;

                boolean visible = PlaybackRules.isViewable(response, view);
                view.toString();

                // Only transitions act here. Becoming viewable calls onViewVisible once, and
                // becoming not viewable applies background flags and reports invisible once.
                // Repeated updates in the same state only refresh adView.
                if (visible) {
                    if (References.get(adView) != view) {
                        adView = new WeakReference<>(view);
                    }

                    if (!visibleNotified) {
                        visibleNotified = true;
                        onViewVisible(view);
                    }
                } else {
                    // Cleared on invisibility so that later visibility reports and flag
                    // computations see no view.
                    adView = null;

                    if (visibleNotified) {
                        visibleNotified = false;
                        FeedAdLog.debug("RequestDelegate", "ad view became invisible");

                        final int flags = rules.getBackgroundFlags(stateHolder.getValue(), volumeTracker, adResponse);
                        tracker.applyFlags(flags);
                        sendVisibility(false);
                    }
                }

                // The filter follows the latest matching view, whether or not it is viewable.
                if (viewSession != null) {
                    viewSession.delegate.attachView(view);
                }
            }
        }
    }

    public final void reportProgress() {
        // The last pause time is passed only while the player is paused, and -1 otherwise.
        final int flags = rules.computeViewFlags(
                volumeTracker,
                References.get(adView),
                adResponse,
                player.stateHolder.value.get() == FeedAdMediaPlayer.PlayerState.PAUSED ? player.lastPauseTime : -1
        );
        tracker.applyFlags(flags);
    }

    public final void destroy() {
        // The state listener is removed and the token turned off first, so token-checked callbacks
        // that arrive during teardown are dropped. The verification listener is detached before
        // the filter is released.
        this.player.stateHolder.removeListener(stateListener);
        token.active.set(false);
        tracker.release();

        // dispose the view session
        if (viewSession != null) {
            if (adListener != null) {
                eventSink.listeners.remove(adListener);
                adListener = null;
            }

            viewSession.delegate.release();
            viewSession = null;
        }
    }

    public final AdSession getAdResponse() {
        return adResponse;
    }

    public final void onViewVisible(final AdView2 view) {
        // if the view is visible, attempt to switch the player to this view
        FeedAdLog.debug("RequestDelegate", "ad view became visible");
        // Set first so that the cached config, the flags and the visibility event all use this
        // view's placement.
        placementId.set(view.getPlacementId());

        final AdConfig config = ConfigCache.getInstance().get(adUnitId);
        // The cache is rewritten only when a config for this ad unit already exists.
        Preconditions.ifNotNull(this::cacheConfig, config);

        final int flags = rules.resolveBehaviour(
                stateHolder.getValue(),
                adResponse,
                player.stateHolder.value.get() == FeedAdMediaPlayer.PlayerState.PAUSED ? player.lastPauseTime : -1
        );

        tracker.applyFlags(flags);
        sendVisibility(true);
    }

    /**
     * Rebuilds the cached entry with the current placement id and replaces the ad unit's entry
     * while holding the cache lock.
     */
    private void cacheConfig(AdConfig config) {
        ConfigCache cache = ConfigCache.getInstance();
        AdConfigBuilder builder = new AdConfigBuilder(config);
        String currentPlacementId = builder.placementId = placementId.get();
        CachedAdConfig cached = new CachedAdConfig(builder.id, currentPlacementId, builder.response, builder.metadata, builder.options, builder.extras);
        synchronized (cache) {
            Objects.toString(cached);
            cache.entries.put(adUnitId, cached);
        }
    }

    private void onPlaybackStateUpdate(FeedAdMediaPlayer.PlayerState state) {
        // Only the first PLAYING state matters: the listener removes itself and reports visibility
        // once, counting as visible when a view reference is held.
        if (state == FeedAdMediaPlayer.PlayerState.PLAYING) {
            player.stateHolder.removeListener(stateListener);

            boolean visible = References.get(adView) != null;
            sendVisibility(visible);
        }
    }

    public final void sendVisibility(boolean isVisible) {
        // Nothing is sent before a response. The position comes from the progress width, which
        // defaults to 0 without progress, and the metadata duration is narrowed to int.
        if (adResponse == null) return;

        DefaultDimensions.Dimensions dimensions = player.progressTracker.getValueOr(new DefaultDimensions.Dimensions(0, 0));

        eventSink.accept(new VisibilityUpdateEvent(
                placementId.get(),
                adUnitId,
                adResponse.getResponse(),
                player.currentAdData,
                dimensions.width,
                (int) adResponse.metadata.getDuration(),
                isVisible
        ), null);
    }

    public final void onPlaybackStateChanged(FeedAdMediaPlayer.PlayerState state) {
        token.runIfActive(() -> onPlaybackStateUpdate(state));
    }

    public final void onAdResponse(AdSession response) {
        Models$Tag responseTag = response.getResponse().getTag();
        FeedAdLog.debug("RequestDelegate", Strings.builder("vast response: ").append(responseTag.getId()).toString());

        // Only the first response is accepted. The session is closed right away, so a later
        // response is logged and ignored.
        if (!requestSession.isActive()) {
            FeedAdLog.debug("RequestDelegate", "vast response: request session expired");
            return;
        }
        requestSession.active.set(false);
        adResponse = response;

        final AdConfig config = ConfigCache.getInstance().get(adUnitId);
        Preconditions.ifNotNull(cfg -> cacheResponse(response, cfg), config);

        FeedAdController.getInstance().eventDispatcher.onAdLoaded(placementId.get());
        SdkRegistry.getInstance();

        eventSink.accept(new NetworkResponseEvent(placementId.get(), adUnitId, response.getResponse()), null);

        final AdView2 currentView = References.get(adView);
        // The flags are 64 when autoplay is off and there is no viewable view, and 272 otherwise.
        // For example, autoplay off with a view that is not viewable gives 64, while autoplay on
        // gives 272 whatever the view.
        final int flags = !response.getResponse().getTag().getConfig().getAutoplay()
                && (currentView == null || !PlaybackRules.isViewable(response, currentView)) ? 64 : 272;
        tracker.applyFlags(flags);

        // Replays a view that arrived before the response, now that group placement ids and
        // viewability can be checked.
        final AdView2 pendingView = References.get(this.pendingView);
        if (pendingView != null) {
            pendingView.getVisibleAreaPercentage();

            onViewVisibilityChanged(pendingView);
        }

        attachVerifier(response);
    }

    private void cacheResponse(final AdSession response, final AdConfig config) {
        ConfigCache cache = ConfigCache.getInstance();
        AdConfigBuilder builder = new AdConfigBuilder(config);
        Tags$GetNativeTagResponse tagResponse = builder.response = response.getResponse();
        AdMetadata metadata = builder.metadata = response.metadata;
        CachedAdConfig cached = new CachedAdConfig(builder.id, builder.placementId, tagResponse, metadata, builder.options, builder.extras);
        synchronized (cache) {
            Objects.toString(cached);
            cache.entries.put(adUnitId, cached);
        }
    }

    public final void attachVerifier(AdSession response) {
        final Provider<Float> volumeProvider = this::getVolumeLevel;
        final Consumer<VerificationResult> handler = this::onVerificationEvent;

        // placementId::get keeps the filter's placement current, and the volume provider reports 1
        // when audible and 0 otherwise.
        VerifiedEventFilter viewSession = verifiedFilterFactory.create(placementId::get, adUnitId, response, volumeProvider, macroResolverFactory.apply(response.getResponse()), handler, eventSink);
        this.viewSession = viewSession;

        // kept so that it can be removed from the event sink later
        this.adListener = given -> viewSession.handleEvent(given);
        eventSink.listeners.add(this.adListener);
    }

    /**
     * Every failure is reported while the delegate is active and has a response. When the tag
     * requires verification, any code other than 1 also raises a VerificationError and turns off
     * the token, after which token-checked callbacks are dropped.
     */
    public final void onVerificationEvent(VerificationResult error) {
        if (!token.isActive()) return;

        if (adResponse == null) return;

        eventSink.accept(new VerificationFailedEvent(
                placementId.get(),
                adUnitId,
                adResponse.getResponse(),
                error.details,
                error.code
        ), null);

        if (adResponse.getResponse().getTag().getVerificationRequired()) {
            if (error.code != 1) {
                eventConsumer.accept(new VerificationError(error, placementId.get(), adUnitId, adResponse.getResponse()));

                token.active.set(false);
            }
        }
    }

    public final void onEvent(DelegateEvent event) {
        // Events pass while the delegate is active, before and after the response.
        if (token.isActive()) {
            eventConsumer.accept(event);
        }
    }

    /**
     * A missing volume state counts as not audible and gives 0.
     */
    private Float getVolumeLevel() {
        return ((Boolean) Preconditions.mapOrDefault(
                (VolumeStateTracker.VolumeState) volumeTracker.value.get(),
                VolumeStateTracker.VolumeState::isAudible,
                Boolean.FALSE)).booleanValue() ? 1f : 0f;
    }
}
