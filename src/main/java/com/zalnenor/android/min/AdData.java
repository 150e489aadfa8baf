package com.zalnenor.android.min;

import java.net.URI;

/**
 * The media file chosen for an ad: its URL as written and as resolved, and its format.
 */
public interface AdData {
    /**
     * The URL after resolution, beside getUrl's text as written.
     */
    URI getResolvedUrl();

    String getUrl();

    String getMimeType();

    int getWidth();

    int getHeight();

    int getBitrate();

    boolean getScalable();

    boolean getMaintainAspectRatio();

    boolean getResponsive();

    String getApiFramework();
}
