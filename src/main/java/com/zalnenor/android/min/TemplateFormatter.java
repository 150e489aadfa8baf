package com.zalnenor.android.min;

import java.util.Locale;

/**
 * Fills the countdown and skip texts of the ad controls.
 */
public final class TemplateFormatter {
    private TemplateFormatter() {
    }

    /**
     * The template with "%d" (or "{s}") replaced by the whole seconds left in the millis, rounded
     * up: "Skip in %d" and 4200 give "Skip in 5". A template without a placeholder is given
     * back as it is; a null one gives "".
     */
    public static String format(String template, long millis) {
        if (template == null) {
            return "";
        }
        // Negative millis count as 0; adding 999 rounds up, so 1 ms gives 1 and 1000 gives 1.
        final long seconds = (Math.max(0, millis) + 999) / 1000;
        // "{s}" becomes "%d" first, so both placeholders get the same number.
        return template.replace("{s}", "%d").replace("%d", String.format(Locale.US, "%d", seconds));
    }
}
