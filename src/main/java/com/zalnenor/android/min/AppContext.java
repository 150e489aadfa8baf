package com.zalnenor.android.min;

import android.content.SharedPreferences;

/**
 * Keeps the current session in shared preferences. Without one it gives an empty session that
 * has expired.
 */
public final class AppContext implements Provider<AppInfo>, Consumer<AppInfo> {
    public final SharedPreferences preferences;

    public AppContext(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final synchronized AppInfo get() {
        // Missing keys give expiry 0, so a fresh install reads as expired; an unknown orientation
        // number maps to unknown, not null.
        return new AppInfo(preferences.getLong("expiry", 0), preferences.getString("appId", null),
                preferences.getString("sessionId", null),
                Preconditions.orElse(DeviceOrientation.forNumber(preferences.getInt("orientation", 0)), DeviceOrientation.DeviceOrientationUnknown));
    }

    @Override
    public final synchronized void accept(AppInfo appInfo) {
        // apply() writes to disk later, but get() sees the new values at once through the
        // in-memory copy.
        preferences.edit().putLong("expiry", appInfo.expiry).putString("appId", appInfo.appId)
                .putString("sessionId", appInfo.sessionId).putInt("orientation", appInfo.deviceOrientation.getNumber()).apply();
    }

    /**
     * Lets the session expire, so that the next request starts a new one.
     */
    public final synchronized void refresh() {
        // Only the expiry is cleared; app id, session id and orientation are kept.
        preferences.edit().putLong("expiry", 0).apply();
    }
}
