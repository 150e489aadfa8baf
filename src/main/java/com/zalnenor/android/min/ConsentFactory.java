package com.zalnenor.android.min;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Creates the consent manager over the app's default shared preferences, where consent platforms
 * store the IAB TCF v2 keys.
 */
public final class ConsentFactory {
    private ConsentFactory() {
    }

    /**
     * waitForConsent goes to the manager unchanged; the preferences are always the app's defaults.
     */
    public static TcfConsentManager create(Context context, boolean waitForConsent) {
        return new TcfConsentManager(PreferenceManager.getDefaultSharedPreferences(context), waitForConsent);
    }
}
