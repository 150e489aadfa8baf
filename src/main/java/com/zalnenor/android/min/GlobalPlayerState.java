package com.zalnenor.android.min;

/**
 * The state of the player, shared by all ad views.
 */
public final class GlobalPlayerState extends ObservableValue<FeedAdMediaPlayer.PlayerState> {
    /**
     * Null until something assigns it; the constructor does not set it.
     */
    public static GlobalPlayerState instance;

    public GlobalPlayerState() {
        super(FeedAdMediaPlayer.PlayerState.INITIALIZED);
    }
}
