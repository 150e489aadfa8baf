/*
 * An analytics event recording a VAST tracker's HTTP response: the tracker URI, status code, raw
 * body bytes, session ids taken from the headers, and the VAST tag and request id. fillEvent
 * writes these onto the native event builder after the parent's fields, under a fixed type string.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.google.protobuf.ByteString;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public final class VerboseVastTrackerEvent extends AbstractVastEvent {

    public final HttpHeaders session;
    public final URI trackerUri;
    public final String requestId;
    public final String vastTag;
    public final byte[] payload;
    public final int statusCode;

    public VerboseVastTrackerEvent(String tagId,
                                   String clientRequestId,
                                   Tags$GetNativeTagResponse tag,
                                   HttpHeaders session,
                                   URI trackerUri,
                                   String vastRequestId,
                                   String vastTag,
                                   byte[] payload,
                                   int statusCode
    ) {
        super(tagId, clientRequestId, tag, null, 0, 0);
        this.session = session;
        this.trackerUri = trackerUri;
        this.requestId = vastRequestId;
        this.vastTag = vastTag;
        this.payload = payload;
        this.statusCode = statusCode;
    }

    @Override
    public final void fillEvent(Models$NativeEvent.Builder nativeEventBuilder) {
        super.fillEvent(nativeEventBuilder);
        // Set after super.fillEvent so this type replaces any type the parent wrote.
        nativeEventBuilder.setType("verbose_vast_tracker_response");
        nativeEventBuilder.setVastTag(vastTag);
        nativeEventBuilder.setUrl(trackerUri.toString());
        nativeEventBuilder.setRequestId(requestId);
        nativeEventBuilder.putAllSessionIds(SessionIds.of(session));
        nativeEventBuilder.setStatusCode(statusCode);
        // copyFrom copies the bytes, so later changes to the payload array do not alter the event;
        // a null payload throws NullPointerException here, as a null trackerUri does two lines
        // above.
        nativeEventBuilder.setPayload(ByteString.copyFrom(payload));
    }

    /**
     * Always empty, since this event carries no tracking URLs of its own.
     */
    @Override
    public final Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }
}
