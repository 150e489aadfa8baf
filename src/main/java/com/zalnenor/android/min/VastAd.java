/*
 * Collects one VAST ad across the documents of a wrapper chain. The public collections and fields
 * are filled from outside, and mergeCreatives folds in the creative data of each document that has
 * one. The getters hand back the live lists, except getIcons, which returns a copy. The skip
 * offset is kept as text and is only read, against the merged duration, when getSkipOffset is
 * called. shown and completed are volatile flags, so their writes are visible across threads.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A VAST ad gathered from every document of a wrapper chain: the trackers of all levels, and the
 * creative of the levels that have one. It knows no tag URL.
 */
public final class VastAd implements AdMetadata {
    /**
     * Trackers keyed by event; an event without trackers may have no key, so readers such as
     * SampleStartTracker check for null.
     */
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
    /**
     * Stays 0 until a document gives a positive duration; getSkipOffset measures percentage
     * offsets against it.
     */
    public long duration;
    public String skipOffset;
    public String adParameters;
    public String adServingId;

    /**
     * Lists are appended to; a value is taken over only when the document has one.
     */
    public final void mergeCreatives(ParsedVast result) {
        // Lists accumulate in merge order, so a chain with media files on two levels keeps both
        // sets.
        mediaFiles.addAll(result.mediaFiles);
        clickThroughs.addAll(result.clickThroughs);
        icons.addAll(result.icons);
        // A later document overrides earlier values only with a real one: durations 30000 and then
        // 0 keep 30000, and null texts leave the earlier text in place.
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

    @Override
    public final Map<EventType, List<Tracker>> getEventTrackers() {
        return trackers;
    }

    @Override
    public final List<Asset> getMediaFiles() {
        return mediaFiles;
    }

    @Override
    public final String getTitle() {
        return adTitle;
    }

    @Override
    public final String getAdId() {
        return adId;
    }

    /**
     * The Linear skipoffset as a time or a percentage of the duration; -1 when there is none or it
     * cannot be read.
     */
    @Override
    public final long getSkipOffset() {
        if (skipOffset == null) {
            return -1;
        }
        // Merge every level before calling this, because a percentage offset is taken of the
        // duration as it stands.
        try {
            return VastUtils.parseTimeOffsetOrPercent(skipOffset, duration);
        } catch (VastParseException e) {
            return -1;
        }
    }

    @Override
    public final Collection<Companion> getUniversalAdIds() {
        // Hands out the companionAds list itself, so callers share the live list.
        return companionAds;
    }

    @Override
    public final Set<Icon> getIcons() {
        // A fresh copy on each call: changes to the returned set do not reach icons, and icons
        // that are equal appear only once, in first-seen order.
        return new LinkedHashSet<>(icons);
    }

    @Override
    public final long getDuration() {
        return duration;
    }

    @Override
    public final List<Verification> getVerifications() {
        return verifications;
    }

    @Override
    public final String getTagUrl() {
        return null;
    }

    @Override
    public final String getCreativeId() {
        return creative;
    }

    /**
     * Set once and never cleared in this class.
     */
    public volatile boolean shown;
    public volatile boolean completed;

    @Override
    public final void markShown() {
        shown = true;
    }

    @Override
    public final void markCompleted() {
        completed = true;
    }

    @Override
    public final String getAdParameters() {
        return adParameters;
    }

    @Override
    public final List<String> getClickThroughs() {
        return clickThroughs;
    }
}
