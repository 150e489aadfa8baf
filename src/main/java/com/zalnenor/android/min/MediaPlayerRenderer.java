/*
 * Plays an ad's media file through Android's MediaPlayer as a Renderer. prepare installs the
 * listeners and starts asynchronous preparation, and every player callback is re-posted through
 * the given token's executor. Errors before preparation completes go to the failureListener;
 * errors after it go to errorSink. When the session's reporting is sampled, asset request and
 * asset failure events also go to eventListener. Every error object carries the session's error
 * tracker URLs.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MediaPlayerRenderer extends Renderer {
    public final Consumer<AdContext> eventListener;
    public final Runnable progressCallback;
    public final MediaPlayer mediaPlayer;

    public MediaPlayerRenderer(Context context, AdData adData, AdSession session, Consumer shutterSink, Consumer errorSink, Consumer endSink, Consumer eventListener, Provider idProvider, Runnable progressCallback, String placementId) {
        super(context, session, adData, idProvider, placementId, shutterSink, errorSink, endSink);
        this.eventListener = eventListener;
        this.progressCallback = progressCallback;
        this.mediaPlayer = new MediaPlayer();
    }

    /**
     * Maps error trackers to their URLs for a data-source failure.
     */
    public static List dataSourceErrorUrls(List list) {
        return ListStream.of(list).map((Function<Tracker, String>) Tracker::getUrl).items;
    }

    /**
     * Maps error trackers to their URLs for a preparation failure.
     */
    public static List prepareErrorUrls(List list) {
        return ListStream.of(list).map((Function<Tracker, String>) Tracker::getUrl).items;
    }

    @Override
    public final void prepare(TokenSource.Token handler, Runnable onPrepared, Consumer<RendererException> failureListener) {
        TokenSource.Token executor = handler;
        Logger.getInstance().getClass();
        // Once prepared, the error listener is replaced before onPrepared runs, so later errors
        // are routed as playback errors.
        mediaPlayer.setOnPreparedListener(player -> executor.execute(() -> {
            Logger.getInstance().getClass();
            mediaPlayer.setOnErrorListener((player1, what, extra) -> {
                executor.execute(() -> onPlaybackError(what, extra));
                return true;
            });
            onPrepared.run();
        }));
        // Installed before prepareAsync, so errors during preparation take the prepare path.
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            executor.execute(() -> onPrepareError(what, extra, failureListener));
            return true;
        });
        // A natural end of playback reports false to endSink.
        mediaPlayer.setOnCompletionListener(player -> executor.execute(() -> endSink.accept(Boolean.FALSE)));
        mediaPlayer.setOnInfoListener((player, what, extra) -> {
            // 3: the first video frame has been rendered
            if (what == 3) {
                // shutterSink receives false once the first frame is rendered. Returning true
                // marks this info code as handled, and all other codes return false.
                shutterSink.accept(Boolean.FALSE);
                return true;
            }
            return false;
        });
        String uri = this.adData.getResolvedUrl().toString();
        try {
            Map<String, String> headerOverridesMap = session.getResponse().getTag().getConfig().getHeaderOverridesMap();
            if (session.getResponse().getReportingShouldSample()) {
                eventListener.accept(new VastAssetRequestEvent(idProvider.get(), this.placementId, session.getResponse(), headerOverridesMap, this.adData));
            }
            // The data source must be set before prepareAsync, as MediaPlayer's state order
            // requires.
            setDataSource(uri, headerOverridesMap);
            mediaPlayer.prepareAsync();
        } catch (IOException | SecurityException | IllegalStateException e) {
            // A failed setup releases the player, and a released MediaPlayer cannot be used again.
            release();
            failureListener.accept(new MediaSourceError(e, uri, idProvider.get(), this.placementId, session.getResponse(),
                    Preconditions.mapOrDefault((List) session.metadata.getEventTrackers().get(EventType.error), MediaPlayerRenderer::dataSourceErrorUrls, Collections.emptyList())));
        }
    }

    @Override
    public final void release() {
        try {
            // stop failures are ignored so that mediaPlayer.release is always reached.
            stop();
        } catch (IllegalStateException e) {
        }
        try {
            mediaPlayer.release();
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public final void play() {
        mediaPlayer.start();
    }

    @Override
    public final void stop() {
        try {
            mediaPlayer.stop();
            // reset after stop returns the player to its idle state.
            mediaPlayer.reset();
        } catch (Exception e) {
        }
    }

    @Override
    public final int getDuration() {
        try {
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            // Returns 0 whenever the player's state cannot report a duration.
            return 0;
        }
    }

    @Override
    public final void pause() {
        mediaPlayer.pause();
    }

    private void onPlaybackError(int what, int extra) {
        errorSink.accept(new MediaPlayerError(what, extra, idProvider.get(), placementId, session.getResponse(),
                Preconditions.mapOrDefault((List) session.metadata.getEventTrackers().get(EventType.error), MediaPlayerRenderer::playbackErrorUrls, Collections.emptyList())));
    }

    /**
     * Maps error trackers to their URLs for a playback failure.
     */
    public static List playbackErrorUrls(List list) {
        return ListStream.of(list).map((Function<Tracker, String>) Tracker::getUrl).items;
    }

    private void onPrepareError(int what, int extra, Consumer<RendererException> failureListener) {
        MediaPlayerError error = new MediaPlayerError(what, extra, idProvider.get(), placementId, session.getResponse(),
                Preconditions.mapOrDefault((List) session.metadata.getEventTrackers().get(EventType.error), MediaPlayerRenderer::prepareErrorUrls, Collections.emptyList()));
        // The asset failure event is sent only for sampled sessions, but the failureListener is
        // always called.
        if (session.getResponse().getReportingShouldSample()) {
            eventListener.accept(new VastAssetFailedEvent(idProvider.get(), placementId, session.getResponse(), adData, error, ErrorReason.ErrorReasonMediaPlaybackFailed));
        }
        failureListener.accept(error);
    }

    public final void setDataSource(String uri, Map<String, String> headers) throws IOException {
        Objects.toString(headers);
        try {
            // Calls setDataSource(String, Map) by reflection. Any failure, including one thrown
            // inside that call, falls back to the public Context and Uri overload with the same
            // headers.
            mediaPlayer.getClass().getMethod("setDataSource", String.class, Map.class).invoke(mediaPlayer, uri, headers);
        } catch (Exception e) {
            mediaPlayer.setDataSource(context, Uri.parse(uri), headers);
        }
    }

    @Override
    public final void setSurface(SurfaceHolder texture) {
        if (texture == null) {
            mediaPlayer.setSurface(null);
        } else {
            Surface surface = new Surface(texture.surfaceTexture);
            mediaPlayer.setSurface(surface);
            surface.release();
        }
    }

    @Override
    public final void setVolume(VolumeStateTracker.VolumeState state) {
        float volume;
        // Volume is all or nothing: 1.0 when audible and 0.0 otherwise.
        if (state.isAudible()) {
            volume = 1.0F;
        } else {
            volume = 0.0F;
        }
        try {
            mediaPlayer.setVolume(volume, volume);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public final int getPosition() {
        int position = 0;
        try {
            position = this.mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
        }
        // progressCallback runs on every poll that reads a positive position, not only the first.
        if (position > 0) {
            progressCallback.run();
        }
        return position;
    }

    @Override
    public final void attachAd(AdView3 view) {
        // Raises the texture view above its siblings and allows the volume control to show.
        view.getTextureView().bringToFront();
        view.setForceHideVolumeControl(false);
    }
}
