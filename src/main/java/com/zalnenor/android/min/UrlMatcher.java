package com.zalnenor.android.min;

import java.util.List;
import java.util.Locale;

/**
 * The tag config's white- and blacklists of URLs, vendors and icon programs. An entry matches a
 * text that contains it, ignoring case; an empty whitelist allows everything.
 */
public final class UrlMatcher {
    private UrlMatcher() {
    }

    public static boolean matchesAny(String text, List<String> entries) {
        return entries.isEmpty() || contains(text, entries);
    }

    public static boolean isNotBlacklisted(String text, List<String> entries) {
        return !contains(text, entries);
    }

    /**
     * A media file can be played once its URL resolved.
     */
    public static boolean isPlayable(AdData data) {
        return data != null && data.getResolvedUrl() != null;
    }

    private static boolean contains(String text, List<String> entries) {
        // A null text is treated as empty, so it contains only an empty entry.
        final String lowerCase = text == null ? "" : text.toLowerCase(Locale.ENGLISH);
        for (String entry : entries) {
            // Both sides are lower-cased with the English locale so that locale rules, such as the
            // Turkish dotless i, cannot change a match.
            if (lowerCase.contains(entry.toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }
}
