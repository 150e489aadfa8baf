/*
 * Declares read access to an ad's media, duration, click, view and general tracker lists, id,
 * position and title. It also nests a Builder that gathers an id, media, offsets, duration bounds,
 * priority and tracker URLs through chainable setters.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;

public interface AdError2 {
  Media getMedia();

  long getDuration();

  ArrayList getClickTrackers();

  ArrayList getViewTrackers();

  ArrayList getTrackers();

  String getId();

  long getPositionMillis();

  String getTitle();

  /**
   * Builder for Ad instances
   */
  final class Builder {
    public final String id;
    public final Media media;
    public int startOffset = -5000;
    public int endOffset = -5000;
    public long minDurationMillis = -1;
    public long maxDurationMillis = -1;
    public int priority = 1;
    public String description;
    /**
     * The lists are final, but their contents grow with each add call; duplicates and null URLs
     * are kept as given.
     */
    public final ArrayList viewTrackers = new ArrayList<>();
    public final ArrayList clickTrackers = new ArrayList<>();
    public final ArrayList impressionTrackers = new ArrayList<>();
    public String clickUrl;

    public Builder(String id, MediaItem media) {
      this.id = id;
      this.media = media;
    }

    public final Builder addViewTracker(String url) {
      viewTrackers.add(url);
      return this;
    }

    public final Builder addClickTracker(String url) {
      clickTrackers.add(url);
      return this;
    }

    public final Builder setClickUrl(String url) {
      clickUrl = url;
      return this;
    }
  }
}
