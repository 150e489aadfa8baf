package com.zalnenor.android.min;

/**
 * Maps a value to another and may fail, as a parser or a loader does.
 */
public interface ThrowingFunction<A, R> {
    /**
     * Any exception may escape, so callers must catch Exception itself.
     */
    R apply(A value) throws Exception;
}
