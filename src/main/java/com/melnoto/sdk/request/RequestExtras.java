package com.melnoto.sdk.request;

import java.util.HashMap;

import kotlin.collections.MapsKt;

@SuppressWarnings("all")
public final class RequestExtras {
    /**
     * Starts as an empty mutable HashMap; the raw type leaves keys and values unchecked.
     */
    public HashMap extras;

    public RequestExtras() {
        MapsKt.emptyMap();

        HashMap map = new HashMap();
        extras = map;
    }
}
