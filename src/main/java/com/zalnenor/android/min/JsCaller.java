package com.zalnenor.android.min;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONArray;

/**
 * Calls the VPAID bridge page: {@code FAVpaid.load(adUrl, timeoutMillis, adParameters)} loads the
 * ad, and {@code FAVpaid.call(id, method, args...)} calls a method on it ("start", "pause",
 * "setVolume"). Arguments go over as JSON.
 */
public final class JsCaller {
    public final WebView webView;

    public JsCaller(WebView webView) {
        this.webView = webView;
    }

    public final void load(String adUrl, int timeoutMillis, String adParameters) {
        // The rendered JSON array loses its outer brackets, leaving a quoted, escaped argument
        // list; ["u",5000,"p"] becomes "u",5000,"p".
        evaluate("FAVpaid.load(" + new JSONArray().put(adUrl).put(timeoutMillis).put(adParameters).toString().replaceAll("^\\[|]$", "") + ")");
    }

    public final void call(int id, String method, Object... args) {
        final JSONArray values = new JSONArray().put(id).put(method);
        for (Object arg : args) {
            values.put(arg);
        }
        evaluate("FAVpaid.call(" + values.toString().replaceAll("^\\[|]$", "") + ")");
    }

    private void evaluate(String script) {
        // WebView calls belong on the main thread, so this may be called from any thread. The
        // window.FAVpaid guard makes the script do nothing until the bridge is on the page.
        new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript("window.FAVpaid && " + script, null));
    }
}
