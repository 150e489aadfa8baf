/*
 * Base class for ad events built from a native tag response. The constructor copies the slot, tag
 * URL, ad, position and duration, and takes the placement group, macro encoding and placement
 * context from the response. It stamps a creation time, then looks up the tag URL in the
 * AdRegistry singleton to get the creative id, universal ad ids and consent data. fillEvent copies
 * these into a NativeEvent builder, and the final getters expose the same fields under AdContext
 * names. VastAssetRequestEvent, for one, calls super.fillEvent and then sets its own type and
 * detail.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public abstract class AbstractVastEvent implements AdContext {

    public final long createdAt;
    public final AdData ad;
    public  final MacroValue encoding;
    public final String placementGroupId;
    public final int position;
    public final PlacementContext placementContext;

    public final String slotId;
    public final String tagUrl;
    public final int duration;
    public final ConsentData request;
    public final String adTitle;
    public final Tags$GetNativeTagResponse response;
    public final Collection<Companion> trackers;

    /**
     * tagResponse must be non-null because it is read at once for the placement group, the macros
     * and the tracking config. ad may be null, since fillEvent and getUri both check for it.
     */
    public AbstractVastEvent(String slotId,
                             String tagUrl, Tags$GetNativeTagResponse tagResponse,
                             AdData ad,
                             int position,
                             int duration) {

        this.slotId = slotId;
        this.tagUrl = tagUrl;
        this.response = tagResponse;
        this.ad = ad;

        this.placementGroupId = tagResponse.getPlacementGroupId();
        this.position = position;
        this.duration = duration;
        this.encoding = MacroValue.from(tagResponse.getTag().getConfig().getUnknownMacros());

        this.placementContext = tagResponse.getTrackingConfig().getPlacementContext();

        // Creation time in epoch milliseconds.
        this.createdAt = System.currentTimeMillis();
        // If the registry has no entry, the creative id and consent stay null and the trackers
        // list is empty. If an entry has no metadata, the creative id is null and trackers are
        // empty, but consent is still read from the entry.
        AdEntry cachedItem = AdRegistry.getInstance().lookup(tagUrl);
        if (cachedItem != null) {
            AdMetadata m = cachedItem.getMetadata();
            this.adTitle = m != null ? m.getCreativeId() : null;
            this.trackers = m == null ? Collections.emptyList() : m.getUniversalAdIds();
            this.request = cachedItem.getConsent();
        } else {
            this.adTitle = null;
            this.trackers = Collections.emptyList();
            this.request = null;
        }
    }

    @Override
    public void fillEvent(Models$NativeEvent.Builder inner) {
        // These fields are always written. The ad identifier and the two consent fields are added
        // only when the ad or consent data exist.
        inner.setAdType(this.response.getTag().getAdType())
                .setPosition(this.position)
                .setSlotId(this.slotId)
                .setPlacementGroupId(this.placementGroupId)
                .setTagUrl(this.tagUrl)

                .setTagId(this.response.getTag().getId())
                .setTagRequestId(this.response.getTagRequestId())
                .setReportingShouldSample(this.response.getReportingShouldSample());
        if (this.ad != null)
            inner.setAdIdentifier(this.ad.getUrl());

        if (this.request != null) {
            inner.setConsentIabtcf(this.request.getConsentIabtcf());
            inner.setGdpr(this.request.getGdpr());
        }
    }

    /**
     * getAdId, getCreativeId and getAdSystem return slotId, the creative id from the registry, and
     * tagUrl, in that order.
     */
    @Override
    public final String getAdId() {
        return this.slotId;
    }

    @Override
    public final String getCreativeId() {
        return this.adTitle;
    }

    @Override
    public final String getAdSystem() {
        return this.tagUrl;
    }

    @Override
    public final Tags$GetNativeTagResponse getTagResponse() {
        return this.response;
    }

    @Override
    public final ConsentData getAdInfo() {
        return this.request;
    }

    @Override
    public final Collection<Companion> getTrackers() {
        return this.trackers;
    }

    /**
     * Returns null here. This method is not final, so a subclass can give its own event type.
     */
    @Override
    public EventType getEventType() {
        return null;
    }

    @Override
    public final PlacementContext getPlacementContext() {
        return this.placementContext;
    }

    @Override
    public final MacroValue getMacros() {
        return this.encoding;
    }

    @Override
    public final int getWrapperDepth() {
        // Returns the position passed to the constructor.
        return this.position;
    }

    /**
     * This constant is the same for every instance, whatever the response says.
     */
    @Override
    public final int getMaxDepth() {
        return 900;
    }

    /**
     * The int duration from the constructor is widened to long.
     */
    @Override
    public final long getDuration() {
        return this.duration;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return this.response.getTag().getConfig().getHeaderOverridesMap();
    }

    /**
     * Returns null when the event was built without an ad.
     */
    @Override
    public final URI getUri() {
        return this.ad == null ? null : this.ad.getResolvedUrl();
    }
}
