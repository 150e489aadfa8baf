/*
 * Internal event that reports the ad view becoming visible or invisible. It writes the fixed type
 * "visibility_update" with the flag, and it has no tracker URLs to ping.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public final class VisibilityUpdateEvent extends AbstractVastEvent {

    public boolean visible;

    public VisibilityUpdateEvent(final String groupId,
                                 final String deliveredPlacementId,
                                 final Tags$GetNativeTagResponse tagResponse,
                                 final AdData adData,
                                 final int position,
                                 final int duration,
                                 final boolean visible) {
        super(groupId, deliveredPlacementId, tagResponse, adData, position, duration);
        // Mutable, so the reported flag follows whatever value it holds when fillEvent runs.
        this.visible = visible;
    }

    @Override
    public final void fillEvent(Models$NativeEvent.Builder builder) {
        super.fillEvent(builder);

        builder.setType("visibility_update")
                .setVisible(visible);
    }

    @Override
    public final Collection<String> getTrackingUrls() {
        // Always empty, whatever the ad's trackers are.
        return Collections.emptyList();
    }
}
