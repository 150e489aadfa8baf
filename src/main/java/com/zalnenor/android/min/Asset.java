/*
 * Holds one media file's attributes in public fields set by the constructor, with getters only for
 * the URL and the MIME type.
 */
package com.zalnenor.android.min;

/**
 * A VAST MediaFile as read from the document. {@link #responsive} is not read from it and stays
 * false.
 */
public final class Asset {
    public final String url;
    public final String mimeType;
    public final int width;
    public final int height;
    public final int bitrate;
    public final boolean scalable;
    public final boolean maintainAspectRatio;
    /**
     * This is the one field that is not final, so it can be set after construction; the
     * constructor takes no value for it, so it starts false.
     */
    public boolean responsive;
    public final String apiFramework;

    public Asset(String url, String mimeType, int width, int height, int bitrate, boolean scalable,
                 boolean maintainAspectRatio, String apiFramework) {
        this.url = url;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.scalable = scalable;
        this.maintainAspectRatio = maintainAspectRatio;
        this.apiFramework = apiFramework;
    }

    public final String getUrl() {
        return url;
    }

    public final String getMimeType() {
        return mimeType;
    }
}
