package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.android.AdViewConfig;
import com.zalnenor.android.core.FeedAdController;
import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * The view of a standalone or interstitial ad: it plays its ad with a player of its own while it
 * is attached to a window, in place of the feed's player on the shared surface.
 */
public final class StandaloneAdView extends AdView2 implements AdViewConfig {
    public final String placementId;
    public final String requestId;
    public final AdSession session;
    public final FeedAdMediaPlayer player;
    /**
     * Told, with whether the ad was skipped, when the ad is done.
     */
    public BiEventSink<String, Boolean> finishListener;

    public StandaloneAdView(Context context, String placementId, String requestId, AdSession session,
                            EventDispatcher events, Function<Tags$GetNativeTagResponse, MacroResolver> macroResolverFactory) {
        super(context);
        this.placementId = placementId;
        this.requestId = requestId;
        this.session = session;
        // An error ends the ad as not skipped; the end of playback reaches onFinished through the
        // player's finish sink.
        this.player = new FeedAdMediaPlayer(context, new WeakObservable<AdView3>(this), error -> onFinished(placementId, false),
                completed -> { }, new PlaybackRules(), (BiEventSink<String, Boolean>) this::onFinished, events,
                new VolumeStateTracker(), adData -> setAsset((AdData) adData),
                MediaRendererFactory.create(new MediaFilePicker(macroResolverFactory)));
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void onAttachedToWindow() {
        // Taken over unconditionally, unlike an attached feed view, which claims only when none is
        // set.
        AdViewHolder.getInstance().currentView.set(this);
        // Surface changes now go to this view's own player until it is detached.
        SurfaceTextureRegistry.getInstance().setListener(player::onSurfaceChanged);
        super.onAttachedToWindow();
        onBecomeMainView();
        // The placement id is handed over as a provider and the opened event goes through the
        // controller's dispatcher.
        player.load(() -> placementId, session, requestId,
                () -> FeedAdController.getInstance().eventDispatcher.onOpened(placementId));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        player.release();
        final FeedAdService service = FeedAdController.getInstance().service;
        // Hands the surface back to the feed's player; without a running service no listener is
        // set.
        SurfaceTextureRegistry.getInstance().setListener(service == null ? null : service.player::onSurfaceChanged);
    }

    private void onFinished(String placementId, Boolean skipped) {
        // With no listener set, the finish is dropped.
        if (finishListener != null) {
            finishListener.accept(placementId, skipped);
        }
    }
}
