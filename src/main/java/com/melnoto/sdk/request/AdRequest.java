/*
 * Base for ad requests: each instance creates its own ResponseOwner at construction and holds a
 * replaceable bid listener, null until setListener is called.
 */
package com.melnoto.sdk.request;

import com.melnoto.sdk.network.ResponseOwner;

public abstract class AdRequest {
    public final ResponseOwner requestTracker;
    public BidRequestListener listener;

    public AdRequest() {
        ResponseOwner requestTracker = new ResponseOwner();

        this.requestTracker = requestTracker;
    }

    public final void setListener(BidRequestListener listener) {
        this.listener = listener;
    }
}
