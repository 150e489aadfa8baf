/*
 * Holds extra request parameters as a mutable string-to-string map that starts empty for each
 * instance.
 */
package com.melnoto.sdk.request;

import java.util.HashMap;

import kotlin.collections.MapsKt;

@SuppressWarnings("all")
public final class RequestExtras {
    public HashMap<String, String> extras;

    public RequestExtras() {
        MapsKt.emptyMap();

        HashMap<String, String> map = new HashMap<>();
        extras = map;
    }
}
