package com.zalnenor.android.min;

import java.lang.ref.WeakReference;

/**
 * Holds a weak reference that can be watched; setting another reference tells the listeners.
 */
public class WeakReferenceCell<T> extends ObservableValue<WeakReference<T>> {
    public WeakReferenceCell(WeakReference<T> reference) {
        super(reference);
    }

    public void setReference(WeakReference<T> reference) {
        // Listeners hear of a new reference, not of the referent being collected.
        setValue(reference);
    }
}
