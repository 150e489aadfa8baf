package com.zalnenor.android.min;

import java.util.ArrayList;

/**
 * Holds a key plus two lists and an optional label. equals and hashCode cover all four, and both
 * dereference key, so key must be non-null.
 */
public final class Verification {

    public final ArrayList entries;
    public final String key;
    public final ArrayList listeners;
    public String label;

    public Verification(String key) {
        this.key = key;

        entries = new ArrayList<>();
        listeners = new ArrayList<>();
        label = null;
    }

    public final String getKey() {
        return key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Verification that = (Verification) obj;

        // Lists compare by content. Changing either list after this object is placed in a hashed
        // collection changes its hash.
        if (!key.equals(that.key)) return false;
        if (!entries.equals(that.entries)) return false;
        if (!listeners.equals(that.listeners)) return false;
        // label may be null, and two null labels compare equal.
        return (label != null ? label.equals(that.label) : that.label == null);
    }

    @Override
    public final int hashCode() {
        int result = key.hashCode();
        result = 31 * result + entries.hashCode();
        result = 31 * result + listeners.hashCode();
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    /**
     * equals and hashCode dereference name and value, so both must be non-null.
     */
    public static final class TrackedItem {

        public final String name;

        public final String value;

        public final  boolean enabled;

        public TrackedItem(String name, String value, boolean enabled) {
            this.name = name;
            this.value = value;
            this.enabled = enabled;
        }

        public final boolean isEnabled() {
            return enabled;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            TrackedItem that = (TrackedItem) obj;

            if (enabled != that.enabled) return false;
            if (!name.equals(that.name)) return false;
            return value.equals(that.value);
        }

        @Override
        public final int hashCode() {
            int result = name.hashCode();
            result = 31 * result + value.hashCode();
            result = 31 * result + (enabled ? 1 : 0);
            return result;
        }
    }

}
