package com.zalnenor.android;

/**
 * Options for one ad request: where the ad plays and the web content it plays beside.
 */
public final class RequestOptions {
    private final PlacementContext placementContext;
    private final String webContentURL;

    /**
     * Values are copied at build, and either one may stay null.
     */
    private RequestOptions(Builder builder) {
        placementContext = builder.placementContext;
        webContentURL = builder.webContentURL;
    }

    /** The placement context, or null when not given. */
    public PlacementContext getPlacementContext() {
        return placementContext;
    }

    /** The URL of the content the ad plays beside, or null when not given. */
    public String getWebContentURL() {
        return webContentURL;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Setters return the builder so calls chain; a field that is never set stays null.
     */
    public static final class Builder {
        private PlacementContext placementContext;
        private String webContentURL;

        public Builder setPlacementContext(PlacementContext placementContext) {
            this.placementContext = placementContext;
            return this;
        }

        public Builder setWebContentURL(String webContentURL) {
            this.webContentURL = webContentURL;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(this);
        }
    }
}
