package com.melnoto.sdk.mraid;

/**
 * What an MRAID view tells its owner. Every method has an empty default, so an owner implements
 * only the events it uses.
 */
public interface MraidListener {
    /**
     * The creative is laid out and got its ready event.
     */
    default void onReady() {}

    default void onAdReady() {}

    default void onAdLoaded() {}

    default void onAdShown() {}

    default void onAdDismissed() {}

    default void onAdClicked() {}

    /**
     * The creative could not be loaded.
     */
    default void onRenderFailed() {}

    /**
     * This is called right after onRenderFailed when the creative could not be loaded.
     */
    default void onViewError() {}

    default void onAdFinished() {}

    /**
     * The creative asked to close an interstitial.
     */
    default void onCloseRequested() {}

    default void onAdExpanded() {}

    /**
     * This follows a collapse, as well as a close in the default state.
     */
    default void onAdClosed() {}

    default void onAdResized() {}
}
