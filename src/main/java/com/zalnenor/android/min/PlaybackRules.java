package com.zalnenor.android.min;

/**
 * When an ad plays: the rules that turn the view's visibility, the app's state and the tag
 * config into playback flags.
 */
public final class PlaybackRules {
}
