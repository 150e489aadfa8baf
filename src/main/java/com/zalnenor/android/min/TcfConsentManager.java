package com.zalnenor.android.min;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the consent that the app's consent platform stores in the default shared preferences under
 * the IAB TCF v2 keys, and holds back the SDK's actions until it is there. Consent is there when
 * the manager does not wait for it, when GDPR does not apply, or once a TC string is stored.
 */
public final class TcfConsentManager implements Provider<ConsentData>, SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String GDPR_APPLIES = "IABTCF_gdprApplies";
    public static final String TC_STRING = "IABTCF_TCString";

    public final SharedPreferences preferences;
    public final boolean waitForConsent;
    public final List<Runnable> pending = new ArrayList<>();

    public TcfConsentManager(SharedPreferences preferences, boolean waitForConsent) {
        this.preferences = preferences;
        this.waitForConsent = waitForConsent;
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final ConsentData get() {
        // Read through getAll so a value of another type gives null instead of the
        // ClassCastException getInt would throw.
        final Object applies = preferences.getAll().get(GDPR_APPLIES);
        // Example: 1 gives TRUE, 0 gives FALSE, a missing or non-Integer value gives null.
        final Boolean gdprApplies = applies instanceof Integer ? Boolean.valueOf((Integer) applies == 1) : null;
        return new ConsentData(gdprApplies, preferences.getString(TC_STRING, null));
    }

    public final boolean isReady() {
        final ConsentData consent = get();
        // An unknown gdprApplies does not count as not applying; then only a stored TC string
        // makes consent ready.
        return !waitForConsent || Boolean.FALSE.equals(consent.gdprApplies) || consent.tcString != null;
    }

    /**
     * Runs the action now when consent is there, or once it is stored.
     */
    public final void runWhenReady(Runnable action) {
        // The check and the enqueue share the lock with onSharedPreferenceChanged, so no action is
        // queued after the queue was drained.
        synchronized (pending) {
            if (!isReady()) {
                pending.add(action);
                return;
            }
        }
        // Runs outside the lock, so an action may call runWhenReady again.
        action.run();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        final List<Runnable> ready = new ArrayList<>();
        synchronized (pending) {
            if (isReady()) {
                ready.addAll(pending);
                pending.clear();
            }
        }
        // Queued actions run outside the lock, in the order they were added.
        for (Runnable action : ready) {
            action.run();
        }
    }
}
