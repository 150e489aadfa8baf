package com.zalnenor.android.min;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Expands the macros of a URL; the mode says what becomes of macros without a value.
 */
public interface MacroResolver {
    /**
     * Throws URISyntaxException when the expanded text is not a valid URI.
     */
    URI resolve(String url, MacroValue unresolvedMode) throws URISyntaxException;
}
