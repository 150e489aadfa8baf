package com.zalnenor.android.min;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * A web view that shows an HTML or VPAID creative. Its listeners hear of errors, of the player
 * once the creative is loaded, of click-outs, of the creative's VAST events and of the end of
 * playback.
 */
@SuppressLint("ViewConstructor")
public abstract class AdWebView extends WebView {
    public final AdSession adSession;
    public Consumer<Exception> errorListener;
    public Consumer<PlaybackController> readyListener;
    public Runnable clickListener;
    public Consumer<EventType> eventListener;
    public Consumer<Boolean> skipAvailableListener;
    public Consumer<Boolean> endListener;
    public String baseUrl;
    public AdData adData;
    public RenderParams renderParams;

    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context context, AdSession adSession, Consumer<Exception> errorListener) {
        super(context);
        this.adSession = adSession;
        // The error listener given here can later be replaced by setOnErrorListener.
        this.errorListener = errorListener;
        // Creatives run as scripts, so JavaScript is enabled for every instance.
        getSettings().setJavaScriptEnabled(true);
    }

    public final void setOnErrorListener(Consumer<Exception> listener) {
        errorListener = listener;
    }

    public final void setOnLoadedListener(Consumer<PlaybackController> listener) {
        readyListener = listener;
    }

    public final void setOnClickOutListener(Runnable listener) {
        clickListener = listener;
    }

    public final void setOnVastEventListener(Consumer<EventType> listener) {
        eventListener = listener;
    }

    /**
     * Shows the creative of the media file.
     */
    public void loadHtml(AdData data) {
        // setAd is an empty hook in this class; subclasses do the actual loading.
        setAd(data);
    }

    public void setAd(AdData ad) {
    }

    public void release() {
        releaseResources();
    }

    public void releaseResources() {
        // After destroy the web view must not be used again.
        destroy();
    }
}
