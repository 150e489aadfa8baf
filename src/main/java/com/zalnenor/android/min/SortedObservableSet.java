package com.zalnenor.android.min;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

/** observable set implementation for models supporting ranks */
public final class SortedObservableSet<K, V> extends AbstractSet<V> implements DimensionsProvider<V> {
  public final Function<V, K> keyFunction;
  public final Comparator<K> keyComparator;
  public final ArrayList<V> items;
  public final ObservableValue<V> observable;

  /** keyFunction is used to get a comparable rank for an item.
   * comparator is used to sort items or insert new items */
  public SortedObservableSet(Function<V, K> keyFunction, Comparator<K> keyComparator) {
    this.keyFunction = keyFunction;
    this.keyComparator = keyComparator;
    this.items = new ArrayList<>();
    this.observable = new ObservableValue<>(null);
  }

  @Override
  public final V getValue() {
    return this.observable.value.get();
  }

  @Override
  public final Iterator<V> iterator() {
    return this.items.listIterator();
  }

  @Override
  public final int size() {
    return this.items.size();
  }

  @Override
  public final boolean add(V v) {
    boolean added = insertSorted(v);

    if (added) {
      // The observable always holds the lowest-ranked item, or null when the set is empty.
      V current = (isEmpty() || isEmpty()) ? null : items.get(0);
      observable.setValue(current);
    }

    return added;
  }

  @Override
  public final boolean addAll(Collection<? extends V> c) {
    boolean added = super.addAll(c);

    if (added) {
      V current = (isEmpty() || isEmpty()) ? null : items.get(0);
      observable.setValue(current);
    }

    return added;
  }

  public final boolean insertSorted(V a) {
    K key = keyFunction.apply(a);

    // TODO: always removing is not very efficient
    items.remove(a);

    // Removing first keeps an item single, so re-adding an item with a changed rank moves it.
    if (this.isEmpty()) {
      items.add(a); // O(1)
      return true;
    }

    for (int i = 0; i < items.size(); i += 1) {
      V insertionPoint = items.get(i);
      K insertionKey = keyFunction.apply(insertionPoint);

      // insert before the first item whose rank is not lower
      if (keyComparator.compare(key, insertionKey) <= 0) {
        items.add(i, a); //O(N)
        break;
      }

      // append if at the end
      if (i == items.size() - 1) {
        items.add(a); //O(N)
        break;
      }
    }

    return true;
  }

  @Override
  public final void clear() {
    super.clear();
    observable.setValue(null);
  }

  @Override
  public final boolean remove(Object o) {
    boolean removed = super.remove(o);

    if (removed) {
      V current = (isEmpty() || isEmpty()) ? null : items.get(0);
      observable.setValue(current);
    }

    return removed;
  }

  @Override
  public final void addListener(Consumer<V> listener) {
    observable.addListener(listener);
  }

  @Override
  public final void removeListener(Consumer<V> listener) {
    observable.removeListener(listener);
  }
}
