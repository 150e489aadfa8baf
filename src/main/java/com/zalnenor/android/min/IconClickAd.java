/*
 * Report event for a click on an ad icon, carrying the icon creative alongside the base VAST event
 * data and reporting to the icon's click-tracking URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public final class IconClickAd extends AbstractVastEvent {
    public final Icon iconCreative;

    public IconClickAd(String adId, String creativeId, Tags$GetNativeTagResponse native_tag_response, Icon iconCreative, AdData adData, int maxDepth, int wrapperDepth) {
        super(adId, creativeId, native_tag_response, adData, maxDepth, wrapperDepth);
        this.iconCreative = iconCreative;
    }

    @Override
    public final EventType getEventType() {
        return EventType.iconClick;
    }

    @Override
    public final void fillEvent(Models$NativeEvent.Builder builder) {
        super.fillEvent(builder);
        // Runs after the base fill, so the iconClick type name set here wins over any type the
        // base wrote.
        builder.setType(ErrorUtils.vastName(EventType.iconClick));
    }

    @Override
    public final String toString() {
        return "f icon click: " + this.iconCreative.program;
    }

    @Override
    public final Collection<String> getTrackingUrls() {
        // Uses the icon's own click-tracking URLs.
        return iconCreative.clickTrackings;
    }
}
