/*
 * Holds a value that any thread can read, and notifies listeners only when a set actually changes
 * it.
 */
package com.zalnenor.android.min;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class ObservableValue<T> implements DimensionsProvider<T> {

    public final AtomicReference<T> value;

    public final CopyOnWriteArrayList<Consumer<T>> listeners;

    public ObservableValue(final T value) {
        this.value = new AtomicReference<>(value);

        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Null-safe equality: two nulls are equal, and otherwise the old value's equals decides.
     */
    public boolean isEqual(T a, T b) {
        return b == null ? a == null : b.equals(a);
    }

    public void setValue(T newValue) {
        // The swap is atomic, so each set sees exactly the value it replaced. Setting an equal
        // value notifies no one.
        T oldValue = value.getAndSet(newValue);

        if (!isEqual(newValue, oldValue)) {

            // Listeners run on the setting thread while the lock is held, so add and remove wait
            // until notification ends.
            synchronized (listeners) {
                for (Consumer<T> listener : listeners) {
                    listener.accept(newValue);
                }
            }
        }
    }

    @Override
    public T getValue() {
        return value.get();
    }

    @Override
    public final void addListener(Consumer<T> listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public final void removeListener(Consumer<T> listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

}
