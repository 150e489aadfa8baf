package com.zalnenor.android.min;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalnenor.android.core.FeedAdController;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.lang.ref.WeakReference;

/**
 * Plays the ad of one request in the shared player as the playback flags say, with the view
 * that is visible, reports the ad's viewability once it is known, and opens the ad's page when
 * the view's "more" button is clicked.
 */
public abstract class NativeAdPresenter {
    public final Provider<String> placementId;
    public final TrackerFactory trackerFactory;
    public final Consumer<AdContext> eventSink;
    public final Provider<AdView2> viewProvider;
    public final FeedAdMediaPlayer player;
    public final String publisherKey;
    public final DefaultDimensions sizeLoader;
    public Renderer current;
    public AdConfig loaded;
    public VisibilityTracker viewability;

    /**
     * The playback state, volume, event consumer and macro resolvers are the request's; the
     * presenter plays by the flags alone.
     */
    public NativeAdPresenter(Provider<String> placementId, ObservableValue<PlaybackSession> state,
                             VolumeStateTracker volume, TrackerFactory trackerFactory,
                             Consumer<DelegateEvent> eventConsumer, Consumer<AdContext> eventSink,
                             Provider<AdView2> viewProvider, FeedAdMediaPlayer player,
                             Function macroResolverFactory, String adUnitId) {
        this.placementId = placementId;
        this.trackerFactory = trackerFactory;
        this.eventSink = eventSink;
        this.viewProvider = viewProvider;
        this.player = player;
        this.publisherKey = adUnitId;
        // The player's progress tracker; its width and height go into every viewable event.
        this.sizeLoader = player.progressTracker;
    }

    /**
     * Loads the ad unit's ad once its response is cached, plays it in the visible view, or holds it.
     */
    public final void applyFlags(int flags) {
        final AdView2 view = viewProvider.get();
        // The view is bound only when it changes, so the more button gets one listener per view.
        // The player holds the view weakly, so a view that is gone can be collected.
        if (view != null && player.adSource.getValue() != view) {
            player.adSource.holder.setReference(new WeakReference<AdView3>(view));
            view.getBtnMore().setOnClickListener(v -> clickout(v.getContext()));
        }
        // Loading comes before playing, so one call with LOAD | PLAY starts the ad it has just
        // loaded.
        if (Flags.isSet(flags, PlaybackRules.LOAD)) {
            load();
        }
        // PLAY does nothing until an ad has been loaded.
        if (Flags.isSet(flags, PlaybackRules.PLAY) && loaded != null) {
            player.start();
            // One tracker per presenter until release(), started only once the player holds an ad.
            if (viewability == null && player.currentAd != null) {
                viewability = trackerFactory.create(() -> {
                    final AdView2 visible = viewProvider.get();
                    // The share of the view on screen, 0 while no view is provided.
                    return visible == null ? 0f : visible.getVisibleAreaPercentage() / 100;
                }, this::onViewability, sizeLoader);
            }
        }
        // PAUSE is applied last, so when PLAY and PAUSE are both set the player ends up paused.
        if (Flags.isSet(flags, PlaybackRules.PAUSE)) {
            player.pause();
        }
    }

    private void load() {
        final AdConfig config = ConfigCache.getInstance().get(publisherKey);
        // Nothing loads until the ad unit's response is cached, and the same config is never
        // loaded twice.
        if (config == null || config.response == null || config == loaded) {
            return;
        }
        // Set before player.load, so a repeated LOAD finds the config already taken and returns.
        loaded = config;
        player.load(placementId, new AdSession(config.id, config.response, config.metadata), publisherKey,
                () -> FeedAdController.getInstance().eventDispatcher.onOpened(placementId.get()));
    }

    private void onViewability(Boolean viewable) {
        final AdSession ad = player.currentAd;
        // Results that arrive after the player has lost its ad are dropped.
        if (ad != null) {
            // Falls back to 0 by 0 while the tracker has no dimensions yet.
            final DefaultDimensions.Dimensions progress = sizeLoader.getValueOr(new DefaultDimensions.Dimensions(0, 0));
            eventSink.accept(new ViewableEvent(viewable, publisherKey, placementId.get(), ad.getResponse(), ad.metadata,
                    player.currentAdData, progress.width, progress.height));
        }
    }

    /**
     * Opens the first click-through page of the ad that plays and reports the click; an ad
     * without one opens nothing.
     */
    public final void clickout(Context context) {
        final AdSession ad = player.currentAd;
        // The renderer is recorded at click time even when nothing opens.
        current = player.renderer;
        if (ad == null || current == null || ad.metadata.getClickThroughs().isEmpty()) {
            return;
        }
        final String clickUrl = ad.metadata.getClickThroughs().get(0);
        // A missing browser or a bad URL must not crash the app; the click is reported whether or
        // not the page opened.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Throwable e) {
            FeedAdLog.debug("NativeAdPresenter", "error opening click out " + clickUrl);
        }
        onClickout(clickUrl, ad.metadata, ad.getResponse());
    }

    public abstract void onClickout(String clickUrl, AdMetadata event, Tags$GetNativeTagResponse tagResponse);

    public final void release() {
        // Clearing the tracker lets a later PLAY start a fresh one; a second call does nothing.
        if (viewability != null) {
            viewability.stop();
            viewability = null;
        }
    }
}
