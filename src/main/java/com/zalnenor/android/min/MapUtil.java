/*
 * Static helper that buckets a collection into groups keyed by a caller-supplied function.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtil {
    private MapUtil() {
    }

    /**
     * The values grouped by their key, in the order the keys first appear.
     */
    public static <K, V> Map<K, Collection<V>> groupBy(Collection<V> values, Function<V, K> key) {
        final Map<K, Collection<V>> groups = new LinkedHashMap<>();
        for (V value : values) {
            final K k = key.apply(value);
            // A key seen before reuses its list, so duplicate keys merge and values keep input
            // order; e.g. keys a, b, a for values 1, 2, 3 give {a: [1, 3], b: [2]}.
            Collection<V> group = groups.get(k);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(k, group);
            }
            group.add(value);
        }
        return groups;
    }
}
