/*
 * Verbose event describing a VAST tag request. It carries the ad tag, a second tag value and the
 * request parameters, and triggers no tracking URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class VastTagRequestEvent extends AbstractVastEvent {
    public final String adTag;
    public final String adSystem;
    public final Map<String, String> requestParams;

    public VastTagRequestEvent(String messageId, String returnVersion, Tags$GetNativeTagResponse metadata, String xmlPayload, String checksumCheck, Map<String,String> params) {
        // The base receives null and two zeros for its last three arguments.
        super(messageId, returnVersion, metadata, null, 0, 0);
        adTag = xmlPayload;
        adSystem = checksumCheck;
        requestParams = params;
    }

    @Override
    public final void fillEvent(Models$NativeEvent.Builder proto) {
        super.fillEvent(proto);
        proto.setType("verbose_vast_tag_request");

        // The value stored as adSystem is written to the proto's vastTag field, and all request
        // parameters are added as params.
        proto.setAdTag(adTag);
        proto.setVastTag(adSystem);
        proto.putAllParams(requestParams);
    }

    @Override
    public final Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }
}
