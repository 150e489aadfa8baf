package com.zalnenor.android.min;

/**
 * Makes the request for a tracker URL of an event.
 */
public interface HttpExecutorFactory<A, B, R> {
    /**
     * May throw any exception, so callers must catch around each tracker request.
     */
    R apply(A url, B context) throws Exception;
}
