package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A VAST ad gathered from every document of a wrapper chain: the trackers of all levels, and the
 * creative of the levels that have one.
 */
public final class VastAd {
    public final Map<EventType, List<Tracker>> trackers = new HashMap<>();
    public final List<String> impressionUrls = new ArrayList<>();
    public final List<Verification> verifications = new ArrayList<>();
    public final List<Companion> companionAds = new ArrayList<>();
    public final List<VastExtension> extensions = new ArrayList<>();
    public final List<Asset> mediaFiles = new ArrayList<>();
    public final List<String> clickThroughs = new ArrayList<>();
    public final List<Icon> icons = new ArrayList<>();
    public String adId;
    public String adSystem;
    public String adTitle;
    public String creative;
    public long duration;
    public String skipOffset;
    public String adParameters;
    public String adServingId;

    /**
     * Lists are appended to; a value is taken over only when the document has one.
     */
    public final void mergeCreatives(ParsedVast result) {
        mediaFiles.addAll(result.mediaFiles);
        clickThroughs.addAll(result.clickThroughs);
        icons.addAll(result.icons);
        if (result.duration > 0) {
            duration = result.duration;
        }
        if (result.skipOffset != null) {
            skipOffset = result.skipOffset;
        }
        if (result.adParameters != null) {
            adParameters = result.adParameters;
        }
        if (result.adServingId != null) {
            adServingId = result.adServingId;
        }
    }
}
