/*
 * Describes a media file that failed, either while rendering or during selection, as a
 * "verbose_vast_asset_failed" error event. Both constructors take the asset's URL for the id and
 * the URL fields, which fillEvent writes as asset id and asset URL. The event has no tracking URLs
 * of its own.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public final class VastAssetFailedEvent extends ErrorEvent {
    public final
    String assetId;
    public final
    String assetType;

    public VastAssetFailedEvent(
            String adRequestId,
            String placementId,
            Tags$GetNativeTagResponse response,
            final AdData adData,
            PlaybackException exception,
            ErrorReason errorReason
    ) {
        super(adRequestId, placementId, response, adData, exception, errorReason);

        this.assetId = adData.getUrl();
        this.assetType = adData.getUrl().toString();
    }

    public VastAssetFailedEvent(
            String adRequestId,
            String placementId,
            Tags$GetNativeTagResponse response,
            final Asset mediaFile,
            final String errorText
    ) {
        // Selection failures have neither an exception nor ad data, so the text is wrapped in a
        // plain Exception and the reason is fixed to ErrorReasonAndroidSpecific.
        super(adRequestId, placementId, response, null, new Exception(errorText), ErrorReason.ErrorReasonAndroidSpecific);

        this.assetId = mediaFile.getUrl();
        this.assetType = mediaFile.getUrl();
    }


    @Override
    public final
    void fillEvent(Models$NativeEvent.Builder builder) {
        super.fillEvent(builder);
        builder.setType("verbose_vast_asset_failed");
        builder.setAssetId(assetId);
        builder.setAssetUrl(assetType);
    }

    @Override
    public final Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }
}
