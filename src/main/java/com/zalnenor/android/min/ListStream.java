package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A small stream over a list (the SDK runs below API 24). Each step gives a new stream; the list
 * behind it is {@link #items}.
 */
public final class ListStream<T> {
    public final List<T> items;

    /**
     * The list is taken as given, without a copy. Only of() copies, and every step passes a list
     * it has just built.
     */
    private ListStream(List<T> items) {
        this.items = items;
    }

    /**
     * A stream over a copy of the collection; null gives an empty stream.
     */
    public static <T> ListStream<T> of(Collection<T> collection) {
        return new ListStream<>(collection == null ? new ArrayList<>() : new ArrayList<>(collection));
    }

    public ListStream<T> filter(Predicate<T> predicate) {
        final List<T> kept = new ArrayList<>();
        for (T item : items) {
            if (predicate.test(item)) {
                kept.add(item);
            }
        }
        return new ListStream<>(kept);
    }

    public <R> ListStream<R> map(Function<T, R> function) {
        final List<R> mapped = new ArrayList<>(items.size());
        for (T item : items) {
            mapped.add(function.apply(item));
        }
        return new ListStream<>(mapped);
    }

    /**
     * Sorted by the first comparator, ties by the next one, and so on; the sort is stable.
     */
    @SafeVarargs
    public final ListStream<T> sorted(Comparator<T>... comparators) {
        final List<T> sorted = new ArrayList<>(items);
        // Collections.sort is stable, so items that tie on every comparator keep their order. With
        // no comparators at all, the order is unchanged.
        Collections.sort(sorted, (a, b) -> {
            for (Comparator<T> comparator : comparators) {
                final int order = comparator.compare(a, b);
                if (order != 0) {
                    return order;
                }
            }
            return 0;
        });
        return new ListStream<>(sorted);
    }

    /**
     * The first item, or null for an empty stream.
     */
    public T first() {
        // A null item at the front also gives null.
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * Folds from left to right, starting at initial; an empty stream returns initial unchanged.
     */
    public <R> R reduce(BiFunction<R, T, R> function, R initial) {
        R result = initial;
        for (T item : items) {
            result = function.apply(result, item);
        }
        return result;
    }

    public List<T> toList() {
        // A copy, so changing it leaves the stream as it was.
        return new ArrayList<>(items);
    }
}
