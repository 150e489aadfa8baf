package com.zalnenor.android.min;

import java.util.regex.Pattern;

/**
 * What an expanded URL is checked and mended with: a scheme without a host is rejected, and the
 * characters that a URI may not hold unencoded are encoded.
 */
public final class UrlSanitizer {
    public static final Pattern missingHost = Pattern.compile("(?i)^\\s*[a-z][a-z0-9+.-]*://(/.*)?$");

    /**
     * The left sides are regular expressions, which is why backslash, caret, braces and pipe are
     * escaped.
     */
    public static final String[][] replacements = {
            {" ", "%20"}, {"\"", "%22"}, {"<", "%3C"}, {">", "%3E"}, {"\\\\", "%5C"}, {"\\^", "%5E"},
            {"`", "%60"}, {"\\{", "%7B"}, {"\\|", "%7C"}, {"\\}", "%7D"}
    };

    private UrlSanitizer() {
    }
}
