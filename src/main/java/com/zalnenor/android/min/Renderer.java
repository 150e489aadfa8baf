package com.zalnenor.android.min;

import android.content.Context;

/**
 * Shows the media file of an ad: a video, an image or an HTML or VPAID creative. The player
 * prepares it once, then plays, pauses, stops and releases it. It reports through three sinks:
 * the shutter (true while the media is not showing yet), errors, and the end of playback (true when
 * the user skipped).
 */
public abstract class Renderer {
    public final Context context;
    public final AdSession session;
    public final AdData adData;
    public final Provider<String> idProvider;
    public final String placementId;
    public final Consumer<Boolean> shutterSink;
    public final Consumer<RendererException> errorSink;
    public final Consumer<Boolean> endSink;

    /**
     * The three sinks are the renderer's only way back to the player.
     */
    public Renderer(Context context, AdSession session, AdData adData, Provider<String> idProvider, String placementId,
                    Consumer<Boolean> shutterSink, Consumer<RendererException> errorSink, Consumer<Boolean> endSink) {
        this.context = context;
        this.session = session;
        this.adData = adData;
        this.idProvider = idProvider;
        this.placementId = placementId;
        this.shutterSink = shutterSink;
        this.errorSink = errorSink;
        this.endSink = endSink;
    }

    /**
     * Loads the media; onPrepared runs once it can play, onError if it cannot. Callbacks run only
     * while the token is current.
     */
    public abstract void prepare(TokenSource.Token token, Runnable onPrepared, Consumer<RendererException> onError) throws RendererException;

    /**
     * Called after onPrepared ran; the renderer starts or continues showing the media.
     */
    public abstract void play();

    public abstract void pause();

    /**
     * Ends playback; release still follows to free the media.
     */
    public abstract void stop();

    /**
     * The last call a renderer gets from the player; nothing plays after it.
     */
    public abstract void release();

    /**
     * The playback position in milliseconds.
     */
    public abstract int getPosition();

    /**
     * The duration in milliseconds.
     */
    public abstract int getDuration();

    public abstract void setVolume(VolumeStateTracker.VolumeState volume);

    /**
     * The shared video texture, which changes as views take it over.
     */
    public abstract void setSurface(SurfaceHolder surface);

    /**
     * Gives the renderer the ad view it shows its media in.
     */
    public abstract void attachAd(AdView3 view);
}
