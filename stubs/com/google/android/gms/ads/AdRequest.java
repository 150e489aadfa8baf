// Stand-in for Google Mobile Ads' ad request. The stand-in ads answer whatever the request holds,
// so the builder takes its settings and keeps none.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.List;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public Builder setAdString(String adString) {
            return this;
        }

        public Builder addKeyword(String keyword) {
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            return this;
        }

        public Builder setNeighboringContentUrls(List<String> urls) {
            return this;
        }

        /**
         * Returns an empty request; the real one keeps these settings.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
