package com.zalnenor.android.min;

/**
 * What ends a request: an error of its tag request, or a verification that was required and failed.
 */
public interface DelegateEvent {
}
