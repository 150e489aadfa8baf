/*
 * Observable holder whose starting value is a freshly reset and built status.
 */
package com.zalnenor.android.min;

public final class SettingsStore extends ObservableValue<PlaybackSession> {
    public static SettingsStore instance;

    public SettingsStore() {
        super(new PlayerStatus.Builder().reset().build());
    }
}
