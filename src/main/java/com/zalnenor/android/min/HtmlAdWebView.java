/*
 * Web view for HTML ads. It fetches the page on the shared background thread pool, then renders
 * the returned markup against a base URL cut down to scheme and host. Releasing it cancels a
 * pending fetch and pauses the loader before destroying the view.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

public final class HtmlAdWebView extends AdWebView {

    public HtmlLoadTask loadTask;
    public PlaybackController loader;
    public boolean loaded = false;

    public HtmlAdWebView(final Context context,
                         final AdSession response,
                         final Consumer eventSink,
                         final Runnable exceptionListener) {
        super(context, response, eventSink);

        this.setWebViewClient(new HtmlAdWebViewClient(this, response, eventSink, exceptionListener));
    }

    @Override
    public final void loadHtml(final AdData data) {
        final String url = data.getResolvedUrl().toString();

        loadTask = new HtmlLoadTask(adSession, cacheControl -> {
            // errorListener is read when a failure is reported, not when loading starts, so a
            // listener set in the meantime still gets the failure.
            Consumer reporter = errorListener;
            if (reporter != null) {
                reporter.accept(cacheControl);
            }
        }, result -> applyLoadedHtml(url, result));

        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    private void applyLoadedHtml(final String url, final HtmlLoadTask.Result result) {
        Uri uri;
        try {
            uri = Uri.parse(baseUrl);
        } catch (Exception e) {
            Uri videoUrl = Uri.parse(url);
            uri = videoUrl;
        }
        // Only scheme and host are kept, and path, port and query are dropped. Relative links in
        // the markup therefore resolve against the site root.
        String baseUrl = uri.getScheme() + "://" + uri.getHost();

        loadDataWithBaseURL(baseUrl, result.html, result.mimeType, result.encoding, null);
    }

    @Override
    public final void releaseResources() {
        if (loadTask != null) {
            // Passing false lets a fetch that is already running finish instead of interrupting
            // its thread.
            loadTask.cancel(false);
        }

        if (loader != null) {
            loader.pause();
        }

        destroy();
    }
}
