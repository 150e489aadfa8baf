/*
 * Verbose event for one VAST asset request. It is built with zero position and duration, and it
 * keeps the request headers and the ad's URL as written and as resolved. fillEvent adds the type,
 * the written URL as detail, the resolved URI and the headers converted by
 * SessionIds.toHttpHeaders. The event has no tracking URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class VastAssetRequestEvent extends AbstractVastEvent {

    public final Map<String, String> headers;
    public final String adSlotId;
    public final URI clickUri;

    public VastAssetRequestEvent(String slotId,
                                 String tagUrl, Tags$GetNativeTagResponse tagResponse,
                                 Map<String, String> adHeaders, AdData ad) {
        super(slotId, tagUrl, tagResponse, ad, 0, 0);
        this.headers = adHeaders;
        // ad must be non-null, because its URL as written and as resolved are read here.
        this.adSlotId = ad.getUrl();
        this.clickUri = ad.getResolvedUrl();
    }

    @Override
    public final void fillEvent(Models$NativeEvent.Builder inner) {
        super.fillEvent(inner);
        inner.setType("verbose_vast_asset_request");
        inner.setDetail(this.adSlotId);
        // clickUri must be non-null here, or toString throws.
        inner.setUri(this.clickUri.toString());
        inner.putAllHttpHeaders(SessionIds.toHttpHeaders(this.headers));
    }

    @Override
    public final Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }
}
