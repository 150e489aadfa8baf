/*
 * Renders an image ad. prepare downloads the image off the main thread; onImageLoaded stores it
 * and builds a ProgressTimer for the metadata duration; play shows it and restarts the timer.
 * Loader results are posted back through the prepare token before any state is touched, and when
 * the timer ends it sends false to the end sink. A failed load becomes a MediaLoadError passed to
 * the error callback, with sampled reports going to the event sink.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Shows a static image ad for the ad's metadata duration, driven by a ProgressTimer.
 */
public final class ImageAdPresenter extends Renderer {
    public final Consumer<AdContext> eventSink;
    public final Runnable onCompleted;
    public final DimensionsProvider<AdView3> viewHolder;
    /**
     * The decoded image; it stays null until the load succeeds, and attachBitmap skips drawing
     * while it is null.
     */
    public Bitmap frame;
    public long durationMs;
    /**
     * Stored so that release removes the same listener instance that was added; a fresh method
     * reference would be a different object.
     */
    public Consumer<AdView3> viewCallback;
    /**
     * Null until onImageLoaded runs, so play, pause, stop, getDuration and getPosition must only
     * run after readyCallback.
     */
    public ProgressTimer timer;

    public ImageAdPresenter(Context context, AdData data, AdSession session, DimensionsProvider viewHolder, Consumer readyCallback, Consumer errorCallback, Consumer stateCallback, Consumer eventSink, Provider uriProvider, Runnable onCompleted, String placementId) {
        super(context, session, data, uriProvider, placementId, readyCallback, errorCallback, stateCallback);
        this.viewHolder = viewHolder;
        this.eventSink = eventSink;
        this.onCompleted = onCompleted;
    }

    @Override
    public final void prepare(TokenSource.Token token, final Runnable readyCallback, final Consumer<RendererException> errorCallback) {
        final TokenSource.Token poster = token;
        URI uri = adData.getResolvedUrl();
        Map<String, String> headerOverridesMap = session.getResponse().getTag().getConfig().getHeaderOverridesMap();
        // The asset request event is sent only when the response says reporting is sampled.
        if (session.getResponse().getReportingShouldSample()) {
            eventSink.accept(new VastAssetRequestEvent(idProvider.get(), placementId, session.getResponse(), headerOverridesMap, adData));
        }
        SdkLog.getInstance().getClass();
        // The download runs on the shared AsyncTask thread pool. Both outcomes are posted through
        // the token, so the handlers run wherever the token posts rather than on the pool thread.
        new BitmapLoadTask(bitmap -> poster.post(() -> onImageLoaded(bitmap, readyCallback)), throwable -> poster.post(() -> onImageFailed(throwable, uri, errorCallback)), headerOverridesMap).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri);
    }

    private void onImageLoaded(Bitmap frame, Runnable readyCallback) {
        this.frame = frame;
        // The duration comes from the session metadata, not from the image.
        durationMs = session.metadata.getDuration();
        Consumer<AdView3> viewCallback = this::attachBitmap;
        this.viewCallback = viewCallback;
        viewHolder.addListener(viewCallback);
        timer = new ProgressTimer((int) durationMs, 77, () -> this.endSink.accept(false), null);
        SdkLog.getInstance().getClass();
        readyCallback.run();
    }

    private void onImageFailed(Exception throwable, URI uri, Consumer errorCallback) {
        SdkLog.getInstance().getClass();
        // Error tracker URLs come from the metadata's error trackers; when there are none, the
        // list is empty.
        MediaLoadError loadError = new MediaLoadError(throwable, uri.toString(), idProvider.get(), placementId, session.getResponse(), Preconditions.mapOrDefault((List) session.metadata.getEventTrackers().get(EventType.error), ImageAdPresenter::extractUrls, Collections.emptyList()));
        if (session.getResponse().getReportingShouldSample()) {
            eventSink.accept(new VastAssetFailedEvent(idProvider.get(), placementId, session.getResponse(), adData, loadError, ErrorReason.ErrorReasonMediaPlaybackFailed));
        }
        errorCallback.accept(loadError);
    }

    /**
     * Maps each Tracker to its URL.
     */
    public static List extractUrls(List list) {
        return ListStream.of(list).map((Function<Tracker, String>) Tracker::getUrl).items;
    }

    @Override
    public final void play() {
        AdView3 view = viewHolder.getValue();
        // Draws the loaded image on the current view if both exist; if either is null, nothing is
        // drawn, but the timer still restarts.
        Consumer<AdView3> consumer = target -> {
            Bitmap frame = this.frame;
            Preconditions.ifNotNull((Consumer<Bitmap>) bitmap -> showBitmap(target, bitmap), frame);
        };
        Preconditions.ifNotNull(consumer, view);
        // Clearing finished undoes pause, which sets it to true.
        timer.finished = false;
        // onCompleted runs as soon as playback starts, not when the timer ends.
        onCompleted.run();
    }

    @Override
    public final void stop() {
        // stop ends the timer through finish, while pause only sets the flag.
        timer.finish();
    }

    @Override
    public final void pause() {
        timer.finished = true;
    }

    @Override
    public final int getDuration() {
        // The timer's progress keeps the duration in height and the position in width.
        return timer.getProgress().height;
    }

    @Override
    public final int getPosition() {
        return timer.getProgress().width;
    }

    @Override
    public final void attachAd(AdView3 view) {
        // Raises the image view above its siblings and hides the volume control.
        view.getImageView().bringToFront();
        view.setForceHideVolumeControl(true);
    }

    @Override
    public final void release() {
        viewHolder.removeListener(viewCallback);
    }

    private void showBitmap(AdView3 view, Bitmap frame) {
        shutterSink.accept(false);
        view.getImageView().setImageDrawable(new BitmapDrawable(view.getResources(), frame));
    }

    /**
     * Listener registered on the view holder; a null view or a missing image does nothing,
     * otherwise it draws the same way showBitmap does.
     */
    public final void attachBitmap(AdView3 view) {
        if (view != null) {
            Bitmap frame = this.frame;
            if (frame != null) {
                shutterSink.accept(false);
                view.getImageView().setImageDrawable(new BitmapDrawable(view.getResources(), frame));
            }

        }
    }

    // NOOPs
    @Override
    public final void setSurface(SurfaceHolder holder) {
    }

    @Override
    public final void setVolume(VolumeStateTracker.VolumeState volumeState) {
    }
}
