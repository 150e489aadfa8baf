/*
 * Holds one media file after its URL macros were resolved: the resolved URI beside the URL it came
 * from, with the file's type, size, bitrate, scaling flags and API framework. Every value is fixed
 * at construction and handed out unchanged through the AdData getters.
 */
package com.zalnenor.android.min;

import java.net.URI;

/**
 * A media file whose URL macros were resolved.
 */
public final class ResolvedAdData implements AdData {
    /**
     * The URL with its macros expanded; UrlMatcher.isPlayable counts a file as playable only when
     * this is non-null.
     */
    public final URI resolvedUrl;
    /**
     * The media file URL as read, before its macros were resolved.
     */
    public final String url;
    public final String mimeType;
    public final int width;
    public final int height;
    public final int bitrate;
    public final boolean scalable;
    public final boolean maintainAspectRatio;
    /**
     * Kept separately from scalable and maintainAspectRatio; no combination of the three flags is
     * checked here.
     */
    public final boolean responsive;
    public final String apiFramework;

    public ResolvedAdData(URI resolvedUrl, String url, String mimeType, int width, int height, int bitrate,
                          boolean scalable, boolean maintainAspectRatio, boolean responsive, String apiFramework) {
        this.resolvedUrl = resolvedUrl;
        this.url = url;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.scalable = scalable;
        this.maintainAspectRatio = maintainAspectRatio;
        this.responsive = responsive;
        this.apiFramework = apiFramework;
    }

    @Override
    public final URI getResolvedUrl() {
        return resolvedUrl;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final String getMimeType() {
        return mimeType;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final int getBitrate() {
        return bitrate;
    }

    @Override
    public final boolean getScalable() {
        return scalable;
    }

    @Override
    public final boolean getMaintainAspectRatio() {
        return maintainAspectRatio;
    }

    @Override
    public final boolean getResponsive() {
        return responsive;
    }

    @Override
    public final String getApiFramework() {
        return apiFramework;
    }
}
