package com.zalnenor.android;

import com.zalnenor.android.min.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * Key and value pairs of the app's own that go with every ad request.
 */
public final class CustomParameters implements Provider<Map<String, String>> {
    private final Map<String, String> parameters = new HashMap<>();

    public synchronized CustomParameters put(String key, String value) {
        // A repeated key replaces its value. The method returns this so calls can chain.
        parameters.put(key, value);
        return this;
    }

    /** A copy of the parameters. */
    @Override
    public synchronized Map<String, String> get() {
        // A copy, so callers read it without the lock and later puts do not change it.
        return new HashMap<>(parameters);
    }
}
