package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * HTTP headers by name. Names are compared without case: they are kept in lower case.
 */
public final class HttpHeaders {
    /**
     * Linked, so names keep the order in which they were first added.
     */
    public final Map<String, List<String>> headerMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    /**
     * A copy of the given headers; the status line that HttpURLConnection files under a null
     * name is left out.
     */
    public HttpHeaders(Map<String, List<String>> headers) {
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                // normalizeKey would throw on a null name, so this check must come first.
                if (entry.getKey() != null) {
                    for (String value : entry.getValue()) {
                        add(entry.getKey(), value);
                    }
                }
            }
        }
    }

    public static String normalizeKey(String name) {
        // Locale.ROOT, so a name lower-cases the same under every default locale, Turkish
        // included.
        return name.toLowerCase(Locale.ROOT);
    }

    public HttpHeaders add(String name, String value) {
        final String key = normalizeKey(name);
        List<String> values = headerMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            headerMap.put(key, values);
        }
        // A repeated name appends: two "Set-Cookie" headers keep both values in order.
        values.add(value);
        return this;
    }

    /**
     * The first value of the header, or null when there is none.
     */
    public String getFirst(String name) {
        final List<String> values = headerMap.get(normalizeKey(name));
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
