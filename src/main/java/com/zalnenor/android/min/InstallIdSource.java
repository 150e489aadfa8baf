package com.zalnenor.android.min;

import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id of this install, made on first use and kept in shared preferences.
 */
public final class InstallIdSource implements Provider<String> {
    public final SharedPreferences preferences;

    public InstallIdSource(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final synchronized String get() {
        String id = preferences.getString("installId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply updates the in-memory value at once and writes to disk later.
            preferences.edit().putString("installId", id).apply();
        }
        return id;
    }
}
