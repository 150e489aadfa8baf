package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Click event for an ad; its tracker URLs come from the click trackers in the ad metadata.
 */
public final class ClickThroughEvent extends AbstractVastEvent {
    public final AdMetadata adData;

    /**
     * Creates a new event for the given ad.
     *
     * @param adRequestId the ad request id
     * @param placementId the placement id
     * @param response    the response
     * @param adData      the ad metadata holding the click trackers
     * @param ad          the ad data
     */
    public ClickThroughEvent(String adRequestId,
                             String placementId,
                             Tags$GetNativeTagResponse response,
                             final AdMetadata adData,
                             final AdData ad,
                             int pos,
                             int position) {
        super(adRequestId, placementId, response, ad, pos, position);
        this.adData = adData;
    }

    @Override
    public final void fillEvent(final Models$NativeEvent.Builder result) {
        super.fillEvent(result);
        result.setType(ErrorUtils.vastName(EventType.click));
    }

    @Override
    public final EventType getEventType() {
        return  EventType.click;
    }

    public static List<String> extractUrls(final List<Tracker> errorTrackers) {
        return ListStream.of(errorTrackers).map(Tracker::getUrl).items;
    }

    @Override
    public final Collection<String> getTrackingUrls() {
        // If the metadata has no click trackers, an empty list is returned rather than null.
        return Preconditions.mapOrDefault(adData.getEventTrackers().get(EventType.click),
               ClickThroughEvent::extractUrls, Collections.<String>emptyList());
    }

    @Override
    public final String toString() {
        // The "p0" prefix is part of the log text and does not depend on pos or position.
        return "p0 clickthrough: " + ad;
    }
}
