/*
 * Holds one parsed VAST icon, which is built by filling a mutable Builder and then copying its
 * fields into an immutable-looking Icon. The Builder fixes program and resource at creation; all
 * other fields have defaults or are filled through public fields and the add methods.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.List;

/**
 * A VAST Icon: its program, image, position, timing and trackers. Positions are pixels or the
 * negative codes of {@link VastAdParser#parseOffset}; duration and offset are milliseconds, and a
 * duration of -1 means until the ad ends.
 */
public final class Icon {
    public final String program;
    public final ImageResource resource;
    public final int xPosition;
    public final int yPosition;
    public final String apiFramework;
    public final int pixelRatio;
    public final long duration;
    public final long offset;
    public final List<ImageResource> fallbackImages;
    public final List<String> viewTrackings;
    public final List<String> clickThroughs;
    public final List<String> clickTrackings;

    /**
     * The four lists are taken by reference, not copied, so adding to the Builder after this call
     * also changes this Icon.
     */
    public Icon(Builder builder) {
        program = builder.program;
        resource = builder.resource;
        xPosition = builder.xPosition;
        yPosition = builder.yPosition;
        apiFramework = builder.apiFramework;
        pixelRatio = builder.pixelRatio;
        duration = builder.duration;
        offset = builder.offset;
        fallbackImages = builder.fallbackImages;
        viewTrackings = builder.viewTrackings;
        clickThroughs = builder.clickThroughs;
        clickTrackings = builder.clickTrackings;
    }

    public static final class Builder {
        public final String program;
        public final ImageResource resource;
        /**
         * Both positions stay -5000 unless the parser sets them.
         */
        public int xPosition = -5000;
        public int yPosition = -5000;
        public String apiFramework;
        /**
         * Defaults to 1 when the icon gives no ratio.
         */
        public int pixelRatio = 1;
        public long duration = -1;
        /**
         * Stays 0 milliseconds unless the parser sets it.
         */
        public long offset = 0;
        public final List<ImageResource> fallbackImages = new ArrayList<>();
        public final List<String> viewTrackings = new ArrayList<>();
        public final List<String> clickThroughs = new ArrayList<>();
        public final List<String> clickTrackings = new ArrayList<>();

        /**
         * Only program and resource are final; everything else is set after construction.
         */
        public Builder(String program, ImageResource resource) {
            this.program = program;
            this.resource = resource;
        }

        /**
         * URLs are kept in the order they are added, duplicates included; the same holds for the
         * two add methods below.
         */
        public final void addViewTracking(String url) {
            viewTrackings.add(url);
        }

        public final void addClickThrough(String url) {
            clickThroughs.add(url);
        }

        public final void addClickTracking(String url) {
            clickTrackings.add(url);
        }
    }
}
