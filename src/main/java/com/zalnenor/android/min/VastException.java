package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading or parsing a VAST document failed. {@link #code} is the VAST error code, {@link
 * #errorUrls} the document's error trackers and {@link #url} the document that failed. It is
 * unchecked so that the parsers can throw it from their XPath steps.
 */
public class VastException extends RuntimeException {
    public final int code;
    /**
     * Not final: subclasses fill info after super, and url is left for whoever throws to set.
     */
    public String info;
    /**
     * Starts empty; error tracker URLs are added after construction.
     */
    public final List<String> errorUrls = new ArrayList<>();
    public String url;

    public VastException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }
}
