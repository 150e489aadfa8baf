/*
 * Outcome of a signal session; TimeoutTask reports TIME_OUT when its timer fires.
 */
package com.melnoto.sdk.core;

public enum SignalResult {

    SUCCESS,

    TIME_OUT
}
