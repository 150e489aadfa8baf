/*
 * Drives an HTML creative's WebView: the first finished page starts the playback timer and hands
 * it to the view's ready listener, load errors go to the error sink, and each link opened is
 * reported as a click and sent out to another app. The client shares state with its HtmlAdWebView
 * by writing the view's loaded and loader fields.
 */
package com.zalnenor.android.min;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;

/**
 * Follows an HTML creative's page: once it has loaded, a {@link SkipTimer} plays it for the ad's
 * duration; a failed load is an error, and a link the user opens is a click-out to the browser.
 */
public final class HtmlAdWebViewClient extends WebViewClient {
    /**
     * Tick period in milliseconds that is passed to the SkipTimer.
     */
    public static final int TICK_MILLIS = 100;

    public final HtmlAdWebView view;
    public final AdSession session;
    public final Consumer<Exception> errorSink;
    public final Runnable onReady;

    public HtmlAdWebViewClient(HtmlAdWebView view, AdSession session, Consumer<Exception> errorSink, Runnable onReady) {
        this.view = view;
        this.session = session;
        this.errorSink = errorSink;
        this.onReady = onReady;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // onPageFinished can fire more than once for one creative, so this guard keeps a second
        // SkipTimer from being made.
        if (view.loaded) {
            return;
        }
        view.loaded = true;
        // The lambda reads view.endListener only when playback ends, so a listener that is set
        // after this point is still heard.
        view.loader = new SkipTimer(session, ended -> Preconditions.ifNotNull(listener -> listener.accept(ended), view.endListener),
                TICK_MILLIS, onReady);
        Preconditions.ifNotNull(listener -> listener.accept(view.loader), view.readyListener);
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // The error is only passed to the sink; the page is not reloaded here.
        errorSink.accept(new IOException("loading the creative failed: " + description + " (" + errorCode + ") " + failingUrl));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Preconditions.ifNotNull(Runnable::run, view.clickListener);
        try {
            // The new-task flag is needed because the WebView's context may not be an Activity.
            webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            FeedAdLog.debug("HtmlAdWebViewClient", "could not open " + url);
        }
        // Returning true stops the WebView from navigating, so the creative stays on its own page.
        return true;
    }
}
