package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the parsers read from one VAST document. The ad id, system, title, creative, impression
 * URL and extension slots are not read from the document by the parsers (impressions are trackers
 * of {@link EventType#impression}) and stay empty.
 */
public final class ParsedVast {
    public final VastVersion version;
    /**
     * A type without trackers has no entry, not an empty list, and the types have no order.
     */
    public final Map<EventType, List<Tracker>> trackers = new HashMap<>();
    public final List<Verification> verifications = new ArrayList<>();
    public final List<Icon> icons = new ArrayList<>();
    public final List<Asset> mediaFiles = new ArrayList<>();
    public final List<String> clickThroughs = new ArrayList<>();
    public final List<Companion> universalAdIds = new ArrayList<>();
    public final List<String> impressionUrls = new ArrayList<>();
    public final List<VastExtension> extensions = new ArrayList<>();
    public String skipOffset;
    public long duration;
    public String adServingId;
    public String adParameters;
    public String adTagUri;
    /**
     * Defaults to true; it is off only if a parser sets it to false.
     */
    public boolean followAdditionalWrappers = true;
    public String adId;
    public String adSystem;
    public String adTitle;
    public String creative;

    public ParsedVast(VastVersion version) {
        this.version = version;
    }

    /**
     * Trackers of one type keep the order in which they were added.
     */
    public final void addEvent(EventType type, String url, String offset) {
        List<Tracker> list = trackers.get(type);
        if (list == null) {
            list = new ArrayList<>();
            trackers.put(type, list);
        }
        list.add(new TrackerImpl(type, url, offset));
    }

    /**
     * Duplicates are kept, in the order they were added.
     */
    public final void addClickThrough(String url) {
        clickThroughs.add(url);
    }
}
