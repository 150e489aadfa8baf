package com.zalnenor.android.min;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Immutable apart from title, which stays a plain mutable field. Collections are stored as passed,
 * so anyone holding the original map, list or set can still change what this ad exposes.
 */
public final class NativeAd implements AdMetadata {

    public final Map<EventType, List<Tracker>> eventTrackers;
    public final List<Asset> viewTrackers;
    public final List<Verification> verifications;
    public final String adId;
    public final long duration;
    public final long expiry;
    /**
     * The only non-final field; it can be reassigned after construction, so getTitle may return a
     * different value over time.
     */
    public String title;
    public final Collection<Companion> companionAds;
    public final String tagUrl;
    public final Set<AdError2> errors;

    public NativeAd(Map<EventType, List<Tracker>> eventTrackers,
             List<Asset> viewTrackers,
             List<Verification> verifications,
             String adId,
             long duration,
             long expiry,
             String title,
             Collection<Companion> companionAds,
             String tagUrl,
             Set<AdError2> errors
    ) {
        // Nothing is null-checked or copied here; null arguments are stored as null.
        this.eventTrackers = eventTrackers;
        this.viewTrackers = viewTrackers;
        this.verifications = verifications;
        this.adId = adId;
        this.duration = duration;
        this.expiry = expiry;
        this.title = title;
        this.companionAds = companionAds;
        this.tagUrl = tagUrl;
        this.errors = errors;
    }

    @Override
    public final Map<EventType, List<Tracker>> getEventTrackers() {
        return eventTrackers;
    }

    @Override
    public final List<Asset> getViewTrackers() {
        return viewTrackers;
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
    public final long getExpiry() {
        return expiry;
    }

    @Override
    public final Collection<Companion> getCompanionAds() {
        return companionAds;
    }

    @Override
    public final Set<AdError2> getErrors() {
        return errors;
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

    public static final class Builder {
        public Map<EventType, List<Tracker>> eventTrackers;
        public List<Asset> viewTrackers;
        public List<Verification> verifications;
        public String adId;
        public long duration;
        public long expiry;
        public String title;
        public Collection<Companion> companionAds;
        public String tagUrl;
        public Set<AdError2> errors;

        /**
         * Copies every AdMetadata field into the builder, so build() with no setters called yields
         * an equal ad. Collections are shared with the source, not cloned.
         */
        public Builder(AdMetadata native_) {
            // Order of these calls is irrelevant; each setter only assigns one field.
            setEventTrackers(native_.getEventTrackers());
            setViewTrackers(native_.getViewTrackers());
            setVerifications(native_.getVerifications());
            setAdId(native_.getAdId());
            setDuration(native_.getDuration());
            setExpiry(native_.getExpiry());
            setTitle(native_.getTitle());
            setCompanionAds(native_.getCompanionAds());
            setTagUrl(native_.getTagUrl());
            setErrors(native_.getErrors());
        }

        public final void setEventTrackers(Map<EventType, List<Tracker>> eventTrackers) {
            this.eventTrackers = eventTrackers;
        }

        public final void setTagUrl(final String str) {
            this.tagUrl = str;
        }

        public final void setViewTrackers(List<Asset> viewTrackers) {
            this.viewTrackers = viewTrackers;
        }

        public final void setAdId(String adId) {
            this.adId = adId;
        }

        public final void setVerifications(List<Verification> verifications) {
            this.verifications = verifications;
        }

        public final void setExpiry(long expiry) {
            this.expiry = expiry;
        }

        public final void setDuration(long duration) {
            this.duration = duration;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setCompanionAds(Collection<Companion> companions) {
            this.companionAds = companions;
        }

        public final void setErrors(Set<AdError2> errors) {
            this.errors = errors;
        }

        /**
         * Each call creates a new NativeAd from the builder's current fields; later setter calls
         * do not affect ads already built, though shared collections still do.
         */
        public final NativeAd build() {
            return new NativeAd(eventTrackers, viewTrackers, verifications, adId, duration, expiry, title,
                    companionAds, tagUrl, errors);
        }
    }
}
