/*
 * Receives MRAID open-URL requests plus ready, expanded, closed, resized and error events.
 */
package com.melnoto.sdk.mraid;

public interface MraidBridge {

    void openUrl(String url);

    void onAdReady();

    void onAdExpanded();

    void onAdClosed();

    void onAdResized();

    void onAdError();
}
