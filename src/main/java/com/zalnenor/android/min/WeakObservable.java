/*
 * Observable value held only through a weak reference, so it does not keep the value alive. Each
 * listener is wrapped so it receives the plain value from the underlying cell. The listeners map
 * keeps that wrapper so removeListener can detach it. map derives another WeakObservable that is
 * recomputed whenever this one changes.
 */
package com.zalnenor.android.min;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class WeakObservable<T> implements DimensionsProvider<T> {
  public final WeakReferenceCell<T> holder;
  public final HashMap<Consumer<T>, Consumer<WeakReference<T>>> listeners;

  public WeakObservable(final T value) {
    holder = new WeakReferenceCell<>(new WeakReference<>(value));
    listeners = new HashMap<>();
  }

  @Override
  public final T getValue() {
    return (T) References.get(holder.value.get());
  }

  @Override
  public final void removeListener(final Consumer<T> listener) {
    Preconditions.ifNotNull(holder::removeListener, listeners.remove(listener));
  }

  @Override
  public final void addListener(final Consumer<T> listener) {
    final Consumer<WeakReference<T>> converted =
        ref -> listener.accept(References.get(ref));
    listeners.put(listener, converted);
    holder.addListener(converted);
  }

  public final WeakObservable map(final Function mapper) {
    final WeakObservable wrapper = new WeakObservable<>(mapper.apply(this.getValue()));
    this.addListener(next -> propagate(wrapper, mapper, next));
    return wrapper;
  }

  public static void propagate(final WeakObservable wrapper, final Function mapper,
      final Object next) {
    final Object mapped = mapper.apply(next);
    // A null mapped value is stored as a null reference rather than a weak reference to null.
    final WeakReference cast = mapped == null ? null : new WeakReference(mapped);
    wrapper.holder.setReference(cast);
  }
}
