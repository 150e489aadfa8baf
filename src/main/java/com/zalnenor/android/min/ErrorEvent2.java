/*
 * Error event for a click-out URL that failed to parse. It passes the URISyntaxException to
 * ErrorEvent with a null ad and the Android-specific reason. It labels the event
 * verbose_vast_clickout_failed, uses the stored string as detail, and reports no tracking URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Collections;

public final class ErrorEvent2 extends ErrorEvent {

    public final String url;

    public ErrorEvent2(
                String  slotId,
                String tagUrl,
                Tags$GetNativeTagResponse tagResponse,
                URISyntaxException clickout, String javaClass) {
        super(slotId, tagUrl , tagResponse, null, clickout, ErrorReason.ErrorReasonAndroidSpecific);
        // The last constructor argument is stored as url and later written as the event detail.
        this.url = javaClass;
    }

    @Override
    public final void fillEvent(Models$NativeEvent.Builder inner) {

        super.fillEvent(inner);
        inner.setType("verbose_vast_clickout_failed");
        inner.setDetail(url);
    }

    @Override
    public final Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }
}
