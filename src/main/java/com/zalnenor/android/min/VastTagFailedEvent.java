/*
 * Error event for a VAST tag request that failed. It carries the tag text when given and triggers
 * no tracking URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public final class VastTagFailedEvent extends ErrorEvent {
    public final String vastTag;

    public VastTagFailedEvent(String placementId, String tag, Tags$GetNativeTagResponse tagResponse, Throwable errorInfo, ErrorReason errorReason, String vastTag) {
        super(placementId, tag, tagResponse, null, errorInfo, errorReason);
        this.vastTag = vastTag;
    }

    @Override
    public final void fillEvent(Models$NativeEvent.Builder builder) {
        super.fillEvent(builder);
        // The type is set after the base fields are filled, and the tag is added only when
        // present.
        builder.setType("verbose_vast_tag_failed");
        if (vastTag != null) builder.setVastTag(vastTag);
    }

    @Override
    public final Collection<String> getTrackingUrls() {
        // No URLs are requested for this event.
        return Collections.emptyList();
    }
}
