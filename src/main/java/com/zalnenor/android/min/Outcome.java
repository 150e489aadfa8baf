package com.zalnenor.android.min;

/**
 * The end of an asynchronous computation: its value or the error it threw.
 */
public final class Outcome<T> {
    public final T value;
    public final Throwable error;

    public Outcome(T value) {
        this.value = value;
        this.error = null;
    }

    /**
     * The value is null here, so a null value alone does not mean failure; check error.
     */
    public Outcome(Throwable error) {
        this.value = null;
        this.error = error;
    }
}
