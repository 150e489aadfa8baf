package com.zalnenor.android.min;

/**
 * A VAST StaticResource: the image URL, its creative type and its size in pixels.
 */
public final class ImageResource {
    public final String url;
    public final String creativeType;
    /**
     * Pixels as given; nothing here rejects zero or negative sizes.
     */
    public final int width;
    public final int height;

    public ImageResource(String url, String creativeType, int width, int height) {
        this.url = url;
        this.creativeType = creativeType;
        this.width = width;
        this.height = height;
    }
}
