/*
 * Reports whether an ad reached the viewable state. The boolean picks the viewable or not-viewable
 * type, and that type selects both the reported name and the tracker URLs read from the ad
 * metadata.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ViewableEvent extends AbstractVastEvent {

    /**
     * Mutable, so changing it after construction switches both the event type and the tracker
     * list.
     */
    public boolean viewable;

    public AdMetadata urlsSource;

    public ViewableEvent(final boolean viewable,
                         final String placementId,
                         final String deliveredPlacementId,
                         final Tags$GetNativeTagResponse tagResponse,
                         final AdMetadata adMetadata,
                         final AdData data,
                         final int position,
                         final int duration) {
        super(deliveredPlacementId, placementId, tagResponse, data, position, duration);

        this.viewable = viewable;
        this.urlsSource = adMetadata;
    }

    @Override
    public final void fillEvent(Models$NativeEvent.Builder builder) {
        super.fillEvent(builder);

        // The name comes from getEventType, so it always matches the trackers that getTrackingUrls
        // chooses.
        builder.setType(ErrorUtils.vastName(getEventType()));
    }

    @Override
    public final EventType getEventType() {
        return viewable ? EventType.viewable : EventType.notViewable;
    }

    @Override
    public final Collection<String> getTrackingUrls() {
        // A type that has no tracker list in the metadata yields an empty collection.
        List trackers = (List) urlsSource.getEventTrackers().get(getEventType());
        List noTrackers = Collections.emptyList();
        return ListStream.of(trackers == null ? noTrackers : trackers)
                .map((Function<Tracker, String>) Tracker::getUrl)
                .items;
    }

    @Override
    public final String toString() {
        return String.format(Locale.ENGLISH, "%s: [visible: %s] %s", "ib", String.valueOf(viewable), ad);
    }
}
