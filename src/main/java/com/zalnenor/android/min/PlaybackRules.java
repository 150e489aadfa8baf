package com.zalnenor.android.min;

/**
 * When an ad plays: the rules that turn the view's visibility, the app's state and the tag
 * config into playback flags.
 */
public final class PlaybackRules {
    /**
     * Start the player once the ad is ready.
     */
    public static final int PLAY = 16;
    /**
     * Hold the player: pause what plays.
     */
    public static final int PAUSE = 64;
    /**
     * Load the ad of the request into the player.
     */
    public static final int LOAD = 256;
    /**
     * The share of a view, in percent, that must be on screen for its ad to play.
     */
    public static final float VIEWABLE_PERCENT = 50;

    /**
     * A view is viewable while at least half of it is on screen.
     */
    public static boolean isViewable(AdSession session, AdView2 view) {
        // The bound is inclusive, so exactly 50 percent counts as viewable.
        return session != null && view != null && view.getVisibleAreaPercentage() >= VIEWABLE_PERCENT;
    }

    /**
     * The flags of a progress report: play while the view is viewable, hold otherwise.
     */
    public final int computeViewFlags(VolumeStateTracker volume, AdView2 view, AdSession session, long pausedAt) {
        // Without a session there are no flags, so nothing loads, plays or pauses.
        if (session == null) {
            return 0;
        }
        return isViewable(session, view) ? PLAY : PAUSE;
    }

    /**
     * The flags once the view left the screen: the tag's background mode, which is always to pause.
     */
    public final int getBackgroundFlags(PlaybackSession state, VolumeStateTracker volume, AdSession session) {
        // Any session gives PAUSE, whatever the state.
        return session == null ? 0 : PAUSE;
    }

    /**
     * The flags once the view came on screen: load the ad if the player holds none, and play.
     */
    public final int resolveBehaviour(PlaybackSession state, AdSession session, long pausedAt) {
        if (session == null) {
            return 0;
        }
        // A missing state counts as idle. The flags combine by OR, so LOAD | PLAY is 256 + 16 =
        // 272.
        return state == null || state.getAdState() == AdState.IDLE ? LOAD | PLAY : PLAY;
    }
}
