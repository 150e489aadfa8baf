/*
 * Holds the metadata for one ad behind the AdMetadata interface: event trackers keyed by event
 * type, media files, verifications, identifiers, duration and skip offset, icons, ad parameters
 * and click-through URLs. Getters return the stored fields directly. Builder starts from any
 * existing AdMetadata, lets a caller replace most fields through setters, and build() produces a
 * fresh NativeAd, so edits to the builder never touch the source object's fields. The shown and
 * completed flags belong only to each instance and are never carried over by the builder.
 */
package com.zalnenor.android.min;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Immutable apart from title, which stays a plain mutable field, and the shown and completed
 * marks. Collections are stored as passed,
 * so anyone holding the original map, list or set can still change what this ad exposes.
 */
public final class NativeAd implements AdMetadata {

    public final Map<EventType, List<Tracker>> eventTrackers;
    public final List<Asset> mediaFiles;
    public final List<Verification> verifications;
    public final String adId;
    public final long duration;
    public final long skipOffset;
    /**
     * Not final, so code holding the ad can reassign it after construction; getTitle always
     * returns the current value.
     */
    public String title;
    public final Collection<Companion> universalAdIds;
    public final String tagUrl;
    public final Set<Icon> icons;
    public final String creativeId;
    public final String adParameters;
    public final List<String> clickThroughs;

    /**
     * Stores each argument as given, with no null checks and no copying, so a null passed here
     * comes back unchanged from the matching getter.
     */
    public NativeAd(Map<EventType, List<Tracker>> eventTrackers,
             List<Asset> mediaFiles,
             List<Verification> verifications,
             String adId,
             long duration,
             long skipOffset,
             String title,
             Collection<Companion> universalAdIds,
             String tagUrl,
             Set<Icon> icons,
             String creativeId,
             String adParameters,
             List<String> clickThroughs
    ) {
        this.eventTrackers = eventTrackers;
        this.mediaFiles = mediaFiles;
        this.verifications = verifications;
        this.adId = adId;
        this.duration = duration;
        this.skipOffset = skipOffset;
        this.title = title;
        this.universalAdIds = universalAdIds;
        this.tagUrl = tagUrl;
        this.icons = icons;
        this.creativeId = creativeId;
        this.adParameters = adParameters;
        this.clickThroughs = clickThroughs;
    }

    @Override
    public final String getAdParameters() {
        return adParameters;
    }

    @Override
    public final List<String> getClickThroughs() {
        return clickThroughs;
    }

    @Override
    public final String getCreativeId() {
        return creativeId;
    }

    @Override
    public final Map<EventType, List<Tracker>> getEventTrackers() {
        return eventTrackers;
    }

    @Override
    public final List<Asset> getMediaFiles() {
        return mediaFiles;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getAdId() {
        return adId;
    }

    @Override
    public final long getSkipOffset() {
        return skipOffset;
    }

    @Override
    public final Collection<Companion> getUniversalAdIds() {
        return universalAdIds;
    }

    @Override
    public final Set<Icon> getIcons() {
        return icons;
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
        return tagUrl;
    }

    /**
     * Volatile so a flag set on one thread is seen by readers on other threads without locking.
     * The mark methods only ever set these to true; nothing in this class resets them, and a newly
     * built ad starts with both false.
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

    /**
     * Mutable staging area with public fields; it keeps the same references it was given, so
     * collections are shared between the source metadata, the builder and every ad it builds.
     */
    public static final class Builder {
        public Map<EventType, List<Tracker>> eventTrackers;
        public List<Asset> mediaFiles;
        public List<Verification> verifications;
        public String adId;
        public long duration;
        public long skipOffset;
        public String title;
        public Collection<Companion> universalAdIds;
        public String tagUrl;
        public Set<Icon> icons;
        public String creativeId;
        public String adParameters;
        public List<String> clickThroughs;

        /**
         * Copies all thirteen values from the given metadata. creativeId, adParameters and
         * clickThroughs have no setters, so they are assigned directly and can only be changed
         * afterwards through the public fields. A null argument throws NullPointerException at the
         * first getter call.
         */
        public Builder(AdMetadata native_) {
            setEventTrackers(native_.getEventTrackers());
            setMediaFiles(native_.getMediaFiles());
            setVerifications(native_.getVerifications());
            setAdId(native_.getAdId());
            setDuration(native_.getDuration());
            setSkipOffset(native_.getSkipOffset());
            setTitle(native_.getTitle());
            setUniversalAdIds(native_.getUniversalAdIds());
            setTagUrl(native_.getTagUrl());
            setIcons(native_.getIcons());
            creativeId = native_.getCreativeId();
            adParameters = native_.getAdParameters();
            clickThroughs = native_.getClickThroughs();
        }

        public final void setEventTrackers(Map<EventType, List<Tracker>> eventTrackers) {
            this.eventTrackers = eventTrackers;
        }

        public final void setTagUrl(final String str) {
            this.tagUrl = str;
        }

        public final void setMediaFiles(List<Asset> mediaFiles) {
            this.mediaFiles = mediaFiles;
        }

        public final void setAdId(String adId) {
            this.adId = adId;
        }

        public final void setVerifications(List<Verification> verifications) {
            this.verifications = verifications;
        }

        public final void setSkipOffset(long skipOffset) {
            this.skipOffset = skipOffset;
        }

        public final void setDuration(long duration) {
            this.duration = duration;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setUniversalAdIds(Collection<Companion> universalAdIds) {
            this.universalAdIds = universalAdIds;
        }

        public final void setIcons(Set<Icon> icons) {
            this.icons = icons;
        }

        /**
         * Each call makes a new NativeAd from the builder's current fields, so one builder can
         * produce several ads that differ only in the fields changed between calls.
         */
        public final NativeAd build() {
            return new NativeAd(eventTrackers, mediaFiles, verifications, adId, duration, skipOffset, title,
                    universalAdIds, tagUrl, icons, creativeId, adParameters, clickThroughs);
        }
    }
}
