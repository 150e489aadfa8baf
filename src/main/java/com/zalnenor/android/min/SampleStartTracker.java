package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.List;

/**
 * The first pipeline step: hands the trackers of the ad's VAST {@code loaded} event, which fire
 * once the ad is loaded, to the sampling consumer and keeps the metadata as it is.
 */
public final class SampleStartTracker implements BiFunction<Tags$GetNativeTagResponse, AdMetadata, AdMetadata> {
    public final Consumer<Tracker> consumer;

    public SampleStartTracker(Consumer<Tracker> consumer) {
        this.consumer = consumer;
    }

    @Override
    public final AdMetadata apply(Tags$GetNativeTagResponse response, AdMetadata metadata) {
        // A response without loaded trackers gives null from the map; that is skipped, not an
        // error.
        final List<Tracker> loaded = metadata.getEventTrackers().get(EventType.loaded);
        if (loaded != null) {
            for (Tracker tracker : loaded) {
                consumer.accept(tracker);
            }
        }
        // The same metadata goes on, so later steps see it unchanged.
        return metadata;
    }
}
