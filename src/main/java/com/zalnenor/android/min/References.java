package com.zalnenor.android.min;

import java.lang.ref.WeakReference;

public final class References {
    /**
     * Not instantiable; only the static helper is used.
     */
    private References() {
    }

    /**
     * The referent, or null for a null reference or a collected referent.
     */
    public static <T> T get(WeakReference<T> reference) {
        return reference == null ? null : reference.get();
    }
}
