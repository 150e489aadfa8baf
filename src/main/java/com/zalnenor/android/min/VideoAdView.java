/*
 * Android view that shows a video ad and hands the playback state objects given at construction to
 * a DisplayController through the Host getters. Attaching to a window starts the controller and
 * visibility tracking, and detaching stops both. Visibility changes refresh the tracker, which
 * reports the visible area to visibleAreaListener. setAsset installs a size calculator from the
 * asset's dimensions, which onMeasure applies to the renderer container. setDisplayConfiguration
 * stores a config in the controller and updates it at once.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public final class VideoAdView extends AdPlayerView implements DisplayController.Host {
    public final BiEventSink<VideoAdView, Float> visibleAreaListener;
    public final VolumeStateTracker volume;
    public final DimensionsProvider<DefaultDimensions.Dimensions> progress;
    public final DimensionsProvider<FeedAdMediaPlayer.PlayerState> playerState;
    public final ObservableValue<PlaybackSession> adState;
    public final DimensionsProvider<Boolean> shutterState;
    public final String placementId;
    public final ObservableValue<Boolean> adHasOwnUi;
    public final ViewVisibilityTracker visibilityTracker;
    public final RendererSizer<VideoAdView> sizer;
    public final DisplayController<VideoAdView> displayController;

    public VideoAdView(Context context, BiEventSink visibleAreaListener, VolumeStateTracker volume, DimensionsProvider progress, DimensionsProvider playerState, ObservableValue adState, ObservableValue shutterState, String placementId, Consumer surfaceConsumer) {
        super(context);
        this.visibleAreaListener = visibleAreaListener;
        this.volume = volume;
        this.progress = progress;
        this.playerState = playerState;
        this.adState = adState;
        this.shutterState = shutterState;
        this.placementId = placementId;
        this.adHasOwnUi = new ObservableValue<>(Boolean.FALSE);
        // The tracker calls onVisibleAreaChanged with a percentage, which is forwarded with this
        // view to visibleAreaListener.
        this.visibilityTracker = new ViewVisibilityTracker(this, this::onVisibleAreaChanged);
        this.sizer = new RendererSizer<>(this);
        this.displayController = new DisplayController<>(this);
        // Surface texture events are forwarded to surfaceConsumer.
        getTextureView().setSurfaceTextureListener(new SurfaceTextureForwarder(surfaceConsumer));
    }

    @Override
    public DimensionsProvider<Boolean> getAdHasOWnUI() {
        return this.adHasOwnUi;
    }

    @Override
    public ObservableValue<PlaybackSession> getAdState() {
        return this.adState;
    }

    @Override
    public View getBtnSkip() {
        return super.getBtnSkip();
    }

    @Override
    public String getPlacementId() {
        return this.placementId;
    }

    @Override
    public DimensionsProvider<FeedAdMediaPlayer.PlayerState> getPlayerState() {
        return this.playerState;
    }

    @Override
    public DimensionsProvider<DefaultDimensions.Dimensions> getProgress() {
        return this.progress;
    }

    @Override
    public DimensionsProvider<Boolean> getShutterState() {
        return this.shutterState;
    }

    @Override
    public float getVisibleAreaPercentage() {
        // Returns the tracker's last stored value rather than measuring again.
        return this.visibilityTracker.visiblePercent;
    }

    @Override
    public VolumeStateTracker getVolume() {
        return this.volume;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.displayController.attach();
        this.visibilityTracker.startTracking();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.displayController.detach();
        this.visibilityTracker.stopTracking();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        RendererSizer<VideoAdView> sizer = this.sizer;
        // calculate writes the width and then the height into sizer.size. The container's layout
        // params are set before super.onMeasure, so the children are measured at the new size.
        sizer.sizeCalculator.calculate(widthMeasureSpec, heightMeasureSpec, sizer.size);
        ViewGroup.LayoutParams layoutParams = sizer.view.getRendererContainer().getLayoutParams();
        int[] size = sizer.size;
        layoutParams.width = size[0];
        layoutParams.height = size[1];
        sizer.view.getRendererContainer().setLayoutParams(layoutParams);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // super runs first, then the tracker re-reads visibility.
        this.visibilityTracker.updateVisibility();
    }

    public final void onVisibleAreaChanged(float percentage) {
        this.visibleAreaListener.accept(this, percentage);
    }

    public void setAsset(AdData asset) {
        RendererSizer<VideoAdView> sizer = this.sizer;
        Objects.toString(asset);
        // The full screen width and height in pixels, from the system display metrics, are passed
        // along with the asset's parsed size and scaling flags.
        sizer.sizeCalculator = new VideoSizeCalculator(SizeParser.parse(asset.getWidth()), SizeParser.parse(asset.getHeight()), asset.isScalable(), asset.maintainsAspectRatio(), Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels);
        // Both calls are needed so onMeasure runs again with the new calculator and the view
        // redraws.
        sizer.view.invalidate();
        sizer.view.requestLayout();
        // True only when the API framework is exactly "VPAID"; a null or differently cased value
        // gives false.
        this.adHasOwnUi.setValue(Boolean.valueOf("VPAID".equals(asset.getApiFramework())));
    }

    @Override
    public void setDisplayConfiguration(DisplayConfig displayConfig) {
        DisplayController<VideoAdView> controller = this.displayController;
        controller.displayConfig = displayConfig;
        // The new config is applied immediately rather than at the next attach.
        controller.update();
    }
}
