/*
 * Reports a media file blocked during selection as a "verbose_vast_asset_blocked" event keyed by
 * the asset URL; it carries no ad data and zero positions, and its tracking URL list is always
 * empty.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public final class VastAssetBlockedEvent extends AbstractVastEvent {
    public final String blockedUrls;

    public VastAssetBlockedEvent(final String adRequestId, final String placementId, final Tags$GetNativeTagResponse response, final String blockedUrls) {
        super(adRequestId, placementId, response, null, 0, 0);
        this.blockedUrls = blockedUrls;
    }

    @Override
    public final void fillEvent(final Models$NativeEvent.Builder result) {
        super.fillEvent(result);
        result.setType("verbose_vast_asset_blocked");
        result.setAssetId(blockedUrls);
    }

    @Override
    public final Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }

}
