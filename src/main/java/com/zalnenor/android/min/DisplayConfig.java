package com.zalnenor.android.min;

/**
 * Which controls an ad view shows over the ad, and their texts: the countdown, the "more" button,
 * the mute toggle and the skip button (from the skip offset, in milliseconds), and what a click on
 * the ad does. The formats take the seconds left for "%d".
 */
public final class DisplayConfig {
    public boolean countdownVisible;
    public String countdownFormat;
    public boolean moreEnabled;
    public boolean moreVisible;
    public String moreText;
    public boolean muteVisible;
    public boolean skipVisible;
    public long skipOffset;
    public String skipFormat;
    public ClickAction primaryClickAction;

    /**
     * The countdown, "more" and mute shown, no skip, and a click opening the ad's page.
     */
    public static DisplayConfig defaults() {
        final DisplayConfig config = new DisplayConfig();
        config.countdownVisible = true;
        // Only the seconds left are shown: 5 seconds left reads "5".
        config.countdownFormat = "%d";
        config.moreEnabled = true;
        config.moreVisible = true;
        config.moreText = "More";
        config.muteVisible = true;
        config.skipVisible = false;
        // Negative means no skip offset, matching skipVisible being false here.
        config.skipOffset = -1;
        // With 5 seconds left this reads "Skip in 5".
        config.skipFormat = "Skip in %d";
        config.primaryClickAction = ClickAction.PrimaryClickActionClickThrough;
        return config;
    }
}
