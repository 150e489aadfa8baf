package com.zalnenor.android.min;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The native end of the VPAID bridge page, added to the web view as "FAVpaidApi". The page calls
 * {@code onStatus(json)} with each status ({@link VpaidStatus}), {@code onEvent(name, data,
 * suppressed)} with each VPAID event and {@code onError(message)}; the listeners hear of them on
 * the main thread.
 */
public final class JsBridge {
    public final Handler handler;
    /**
     * Volatile because the setters and the posted readers may run on different threads.
     */
    public volatile Consumer<VpaidStatus> configListener;
    public volatile Consumer<BridgeEvent> eventListener;
    public volatile Consumer<Exception> errorListener;

    public JsBridge(Handler handler) {
        this.handler = handler;
    }

    public final void setConfigListener(Consumer<VpaidStatus> listener) {
        configListener = listener;
    }

    public final void setEventListener(Consumer<BridgeEvent> listener) {
        eventListener = listener;
    }

    public final void setErrorListener(Consumer<Exception> listener) {
        errorListener = listener;
    }

    /**
     * JavaScript calls come on a background thread; listeners are reached only through the
     * handler.
     */
    @JavascriptInterface
    public final void onStatus(String json) {
        try {
            final VpaidStatus status = new VpaidStatus(new JSONObject(json));
            // The listener is read when the post runs, so one set meanwhile still gets the status.
            handler.post(() -> Preconditions.ifNotNull(listener -> listener.accept(status), configListener));
        } catch (JSONException e) {
            // Bad JSON becomes an error on the handler instead of an exception thrown into the
            // page.
            onError("invalid status: " + json);
        }
    }

    @JavascriptInterface
    public final void onEvent(String name, String data, boolean suppressed) {
        final BridgeEvent event = new BridgeEvent(name, data, suppressed);
        handler.post(() -> Preconditions.ifNotNull(listener -> listener.accept(event), eventListener));
    }

    @JavascriptInterface
    public final void onError(String message) {
        handler.post(() -> Preconditions.ifNotNull(listener -> listener.accept(new Exception(message)), errorListener));
    }
}
