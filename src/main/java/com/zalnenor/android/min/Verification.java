package com.zalnenor.android.min;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * One VAST {@code <Verification>}: the vendor key, its script resources, its trackers and the
 * optional verification parameters. equals and hashCode cover all four, and both dereference key,
 * so key must be non-null.
 */
public final class Verification {

    public final ArrayList<JavaScriptResource> resources;
    public final String key;
    public final ArrayList<Tracker> trackers;
    public String parameters;

    public Verification(String key) {
        this.key = key;

        resources = new ArrayList<>();
        trackers = new ArrayList<>();
        parameters = null;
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
        if (!resources.equals(that.resources)) return false;
        if (!trackers.equals(that.trackers)) return false;
        // parameters may be null, and two null parameters compare equal.
        return (parameters != null ? parameters.equals(that.parameters) : that.parameters == null);
    }

    @Override
    public final int hashCode() {
        int result = key.hashCode();
        result = 31 * result + resources.hashCode();
        result = 31 * result + trackers.hashCode();
        result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
        return result;
    }

    /**
     * A verification script: its URL, API framework and browserOptional flag. equals and hashCode
     * dereference url and apiFramework, so both must be non-null.
     */
    public static final class JavaScriptResource {

        public final String url;

        public final String apiFramework;

        public final  boolean browserOptional;

        public JavaScriptResource(String url, String apiFramework, boolean browserOptional) {
            this.url = url;
            this.apiFramework = apiFramework;
            this.browserOptional = browserOptional;
        }

        public final boolean isEnabled() {
            return browserOptional;
        }

        /**
         * A resource is valid when its URL is an absolute URI.
         */
        public final boolean isValid() {
            try {
                return new URI(url).isAbsolute();
            } catch (URISyntaxException e) {
                return false;
            }
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            JavaScriptResource that = (JavaScriptResource) obj;

            if (browserOptional != that.browserOptional) return false;
            if (!url.equals(that.url)) return false;
            return apiFramework.equals(that.apiFramework);
        }

        @Override
        public final int hashCode() {
            int result = url.hashCode();
            result = 31 * result + apiFramework.hashCode();
            result = 31 * result + (browserOptional ? 1 : 0);
            return result;
        }
    }

}
