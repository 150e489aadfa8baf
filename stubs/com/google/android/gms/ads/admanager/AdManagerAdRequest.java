// Stand-in for Google Mobile Ads' Ad Manager request, an ad request with its own builder.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends AdRequest.Builder {
        private String publisherProvidedId;

        public Builder setPublisherProvidedId(String id) {
            publisherProvidedId = id;
            return this;
        }

        @Override
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
