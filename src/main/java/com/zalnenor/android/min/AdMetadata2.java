/*
 * Immutable ad metadata record that is filled once from an AdError2.Builder and read through the
 * AdError2 getters. equals and hashCode let two records built from the same values stand in for
 * each other as map keys or set members. Width, height, click URL and position have no getters
 * here but still count toward equality.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Objects;

public final class AdMetadata2 implements AdError2 {

    public final long timestamp;
    public final String title;
    public final String key;
    public final ArrayList trackers;
    public final ArrayList extras;

    @Override
    public final ArrayList getExtras() { return this.extras; }

    public final String clickUrl;

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final ArrayList getEvents() {
        return this.events;
    }

    @Override
    public final CreativeFormat getFormat() { return this.format; }

    @Override
    public final long getDuration() { return this.durationMillis; }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    public final CreativeFormat format;
    public final int width;
    public final int height;
    public final long durationMillis;
    public final int position;
    public final ArrayList events;

    @Override
    public final ArrayList getTrackers() {
        return this.trackers;
    }

    /**
     * Each builder field is copied by plain assignment, so the three lists are shared with the
     * builder, not copied. Changing them through the builder afterwards also changes this record
     * and its hash.
     */
    public AdMetadata2(AdError2.Builder builder) {
        this.key = builder.key;
        this.format = builder.format;
        this.width = builder.width;
        this.height = builder.height;
        this.durationMillis = builder.durationMillis;
        this.timestamp = builder.timestamp;
        this.clickUrl = builder.clickUrl;
        this.position = builder.position;
        this.trackers = builder.trackers;
        this.title = builder.title;
        this.extras = builder.extras;
        this.events = builder.events;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(obj != null && this.getClass() == obj.getClass()) {
            AdMetadata2 that = (AdMetadata2)obj;
            // The cheap int fields are compared first, then the rest with null-safe
            // Objects.equals. Lists are equal when they hold equal elements in the same order, and
            // boxing the longs gives the same result as comparing them with ==.
            return this.width != that.width?false:(this.height != that.height?false:(this.position != that.position?false:(!Objects.equals(this.key, that.key)?false:(!Objects.equals(this.format, that.format)?false:(!Objects.equals(Long.valueOf(this.durationMillis), Long.valueOf(that.durationMillis))?false:(!Objects.equals(Long.valueOf(this.timestamp), Long.valueOf(that.timestamp))?false:(!Objects.equals(this.clickUrl, that.clickUrl)?false:(!Objects.equals(this.trackers, that.trackers)?false:(!Objects.equals(this.title, that.title)?false:(!Objects.equals(this.extras, that.extras)?false:Objects.equals(this.events, that.events)))))))))));
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // This hashes exactly the twelve fields that equals compares, so equal records always get
        // equal hashes.
        return Objects.hash(new Object[]{this.key, this.format, Integer.valueOf(this.width), Integer.valueOf(this.height), Long.valueOf(this.durationMillis), Long.valueOf(this.timestamp), this.clickUrl, Integer.valueOf(this.position), this.trackers, this.title, this.extras, this.events});
    }
}
