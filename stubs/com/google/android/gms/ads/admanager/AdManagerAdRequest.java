// Stand-in for Google Mobile Ads' Ad Manager request, an ad request with its own builder.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest() {
    }

    public static class Builder extends AdRequest.Builder {
        /**
         * Discarded, unlike the real builder.
         */
        public Builder setPublisherProvidedId(String id) {
            return this;
        }

        @Override
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
