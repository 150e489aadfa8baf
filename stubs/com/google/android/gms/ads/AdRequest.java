// Stand-in for Google Mobile Ads' ad request: it keeps what the builder was given.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    private final Builder builder;

    protected AdRequest(Builder builder) {
        this.builder = builder;
    }

    public String getRequestAgent() {
        return builder.requestAgent;
    }

    public String getAdString() {
        return builder.adString;
    }

    public List<String> getKeywords() {
        return builder.keywords;
    }

    public String getContentUrl() {
        return builder.contentUrl;
    }

    public List<String> getNeighboringContentUrls() {
        return builder.neighboringContentUrls;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapter) {
        return builder.extras.get(adapter);
    }

    public static class Builder {
        private String requestAgent;
        private String adString;
        private final List<String> keywords = new ArrayList<>();
        private String contentUrl;
        private List<String> neighboringContentUrls = new ArrayList<>();
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            this.extras.put(adapter, extras);
            return this;
        }

        public Builder setAdString(String adString) {
            this.adString = adString;
            return this;
        }

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setNeighboringContentUrls(List<String> urls) {
            neighboringContentUrls = new ArrayList<>(urls);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
