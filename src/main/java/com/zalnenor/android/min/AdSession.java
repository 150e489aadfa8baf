package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * A loaded ad: the request it answers, the tag response and the ad's metadata.
 */
public final class AdSession {
    /**
     * An int, unlike the UUID string AdRequestLoader sends with its tag request.
     */
    public final int requestId;
    public final Tags$GetNativeTagResponse response;
    public final AdMetadata metadata;

    public AdSession(int requestId, Tags$GetNativeTagResponse response, AdMetadata metadata) {
        this.requestId = requestId;
        this.response = response;
        this.metadata = metadata;
    }

    public final Tags$GetNativeTagResponse getResponse() {
        return response;
    }
}
