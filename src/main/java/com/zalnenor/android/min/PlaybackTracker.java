package com.zalnenor.android.min;

import com.zalnenor.android.core.FeedAdController;

import java.lang.ref.WeakReference;

/**
 * Plays the ad of one request in the shared player as the playback flags say, with the view
 * that is visible, and reports the ad's viewability once it is known.
 */
public final class PlaybackTracker {
    public final Provider<String> placementId;
    public final TrackerFactory trackerFactory;
    public final EventDispatcher eventSink;
    public final Provider<AdView2> viewProvider;
    public final FeedAdMediaPlayer player;
    public final String adUnitId;
    public AdConfig loaded;
    public VisibilityTracker viewability;

    /**
     * The playback state, volume, event consumer and macro resolvers are the request's; the
     * tracker plays by the flags alone.
     */
    public PlaybackTracker(Provider<String> placementId, ObservableValue<PlaybackSession> state,
                           VolumeStateTracker volume, TrackerFactory trackerFactory,
                           Consumer<DelegateEvent> eventConsumer, EventDispatcher eventSink,
                           Provider<AdView2> viewProvider, FeedAdMediaPlayer player,
                           Function macroResolverFactory, String adUnitId) {
        this.placementId = placementId;
        this.trackerFactory = trackerFactory;
        this.eventSink = eventSink;
        this.viewProvider = viewProvider;
        this.player = player;
        this.adUnitId = adUnitId;
    }

    /**
     * Loads the ad unit's ad once its response is cached, plays it in the visible view, or holds it.
     */
    public final void applyFlags(int flags) {
        final AdView2 view = viewProvider.get();
        if (view != null && player.adSource.getValue() != view) {
            player.adSource.holder.setReference(new WeakReference<AdView3>(view));
        }
        if (Flags.isSet(flags, PlaybackRules.LOAD)) {
            load();
        }
        if (Flags.isSet(flags, PlaybackRules.PLAY) && loaded != null) {
            player.start();
            if (viewability == null && player.currentAd != null) {
                viewability = trackerFactory.create(() -> {
                    final AdView2 visible = viewProvider.get();
                    return visible == null ? 0f : visible.getVisibleAreaPercentage() / 100;
                }, this::onViewability, player.progressTracker);
            }
        }
        if (Flags.isSet(flags, PlaybackRules.PAUSE)) {
            player.pause();
        }
    }

    private void load() {
        final AdConfig config = ConfigCache.getInstance().get(adUnitId);
        if (config == null || config.response == null || config == loaded) {
            return;
        }
        loaded = config;
        player.load(placementId, new AdSession(config.id, config.response, config.metadata), adUnitId,
                () -> FeedAdController.getInstance().eventDispatcher.onOpened(placementId.get()));
    }

    private void onViewability(Boolean viewable) {
        final AdSession ad = player.currentAd;
        if (ad != null) {
            final DefaultDimensions.Dimensions progress = player.progressTracker.getValueOr(new DefaultDimensions.Dimensions(0, 0));
            eventSink.accept(new ViewableEvent(viewable, adUnitId, placementId.get(), ad.getResponse(), ad.metadata,
                    player.currentAdData, progress.width, progress.height));
        }
    }

    public final void release() {
        if (viewability != null) {
            viewability.stop();
            viewability = null;
        }
    }
}
